package app.chat.ui5

import app.ui.c8_2
import app.ui.i2_2
import f1.j2_2
import f1.p_2
import j0.l1_2
import r1.n_2
import app.settings.transition.l_2

object NewChatButtonContent : (l1_2, p_2, Int) -> Unit {
    override fun invoke(rowScope: l1_2, composer: p_2, changed: Int) {
        // The body is skipped through U() when bit 0x10 is set, bit 0x01 is clear and G() is true.
        // For example, changed = 16 can skip, while 17 always draws.
        if ((changed and 0x11) == 16 && composer.G()) {
            composer.U()
        } else {
            i2_2.b(l_2.k(), null, null, 0L, composer, 48, 12)
            val stringsLocal: j2_2 = me.b_2.a
            // The label is the literal "Новый чат", with 6f passed to o as its first offset.
            c8_2.b(
                me.a_2.f(me.a_2.b(), "Новый чат"),
                androidx.compose.foundation.layout.a_2.o(n_2.m, 6f, 0f, 0f, 0f, 14),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                48,
                0,
                131068,
            )
        }
    }
}

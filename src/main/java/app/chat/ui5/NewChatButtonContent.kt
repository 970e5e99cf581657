/*
 * Emits the content of a new-chat button: a filled Edit icon through i2_2.b, then a label through
 * c8_2.b. The label's source string is passed through StringResolver.translate with
 * StringResolver.current().
 */
package app.chat.ui5

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.ProvidableCompositionLocal as j2_2
import app.locale.StringResolver
import app.ui.c8_2
import app.ui.i2_2
import f1.p_2
import j0.l1_2
import r1.n_2

object NewChatButtonContent : (l1_2, p_2, Int) -> Unit {
    override fun invoke(rowScope: l1_2, composer: p_2, changed: Int) {
        // When changed masked with 0x11 equals 16 and composer.G() is true, only composer.U()
        // runs, and neither the icon nor the label is emitted.
        if ((changed and 0x11) == 16 && composer.G()) {
            composer.U()
        } else {
            i2_2.b(Icons.Filled.Edit, null, null, 0L, composer, 48, 12)
            val stringsLocal: j2_2<*> = StringResolver.LocalLanguage
            c8_2.b(
                StringResolver.translate(StringResolver.current(), "Новый чат"),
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

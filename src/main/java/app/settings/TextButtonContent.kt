/*
 * Supplies the label for text buttons: each shared instance holds an index that picks one
 * localized string, which is passed with the composer to c8_2.b.
 */
package app.settings

import androidx.compose.foundation.layout.RowScope
import app.locale.StringResources
import app.ui.c8_2

class TextButtonContent(private val index: Int) : (RowScope, f1.p_2, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: f1.p_2, changed: Int) {
        if ((changed and 0x11) == 16 && composer.G()) {
            composer.U()
        } else {
            c8_2.b(
                StringResources.localize(when (index) {
                    // Indexes 0 and 4 fall to the else branch, so cancelLogOut and cancel show the
                    // same text as cancelDelete.
                    2 -> "Отмена"
                    3 -> "Удалить"
                    1 -> "Выйти везде"
                    else -> "Отмена"
                }, composer),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
            )
        }
    }

    /**
     * Five shared instances, one per index from 0 to 4, so callers reuse one object for each
     * label.
     */
    companion object {
        @JvmField
        val cancelLogOut = TextButtonContent(0)

        @JvmField
        val logOutEverywhere = TextButtonContent(1)

        @JvmField
        val cancelDelete = TextButtonContent(2)

        @JvmField
        val delete = TextButtonContent(3)

        @JvmField
        val cancel = TextButtonContent(4)
    }
}

/*
 * Supplies the text content of the create buttons as a Compose content lambda: variant 0 renders
 * the localized channel label and any other variant renders the group label.
 */
package app.chat6

import app.ui.TextKt
import androidx.compose.foundation.layout.RowScope as ButtonScope
import f1.p_2 as Composer
import app.locale.StringResources

class CreateButtonLambda(private val variant: Int) : Function3<ButtonScope, Composer, Int, Unit> {
    override fun invoke(ButtonScope: ButtonScope, composer: Composer, intValue: Int) {
        when (variant) {
            0 -> {
                // When bit 16 of intValue is set, bit 1 is clear and composer.G() returns true,
                // composer.U() is called and no text is emitted.
                if ((intValue and 17) == 16 && composer.G()) {
                    composer.U()
                } else {
                    TextKt.Text(
                        StringResources.localized("Создать канал", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            else -> {
                if ((intValue and 17) == 16 && composer.G()) {
                    composer.U()
                } else {
                    TextKt.Text(
                        StringResources.localized("Создать группу", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                }
            }
        }
    }

    /**
     * Shared instances for the two buttons, so callers need not build one per use.
     */
    companion object {
        @JvmField
        val CHANNEL_BUTTON = CreateButtonLambda(0)

        @JvmField
        val GROUP_BUTTON = CreateButtonLambda(1)
    }
}

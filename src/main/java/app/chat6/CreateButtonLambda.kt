package app.chat6

import app.ui.TextKt
import f1.Composer
import j0.ButtonScope
import app.locale.StringResources

/**
 * Variant 0 renders the channel label; every other value renders the group label.
 */
class CreateButtonLambda(private val variant: Int) : Function3<ButtonScope, Composer, Int, Unit> {
    override fun invoke(ButtonScope: ButtonScope, composer: Composer, intValue: Int) {
        when (variant) {
            0 -> {
                // Skips only when bit 0 of intValue is clear, bit 4 is set (mask 17 = 0b10001) and
                // the composer reports skipping. The previously emitted text is then kept.
                if ((intValue and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Every styling argument is zero or null, so the text takes its defaults.
                    TextKt.Text(
                        text = StringResources.localized("Создать канал", composer),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = null,
                        letterSpacing = 0L,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = 0L,
                        overflow = 0,
                        softWrap = false,
                        maxLines = 0,
                        minLines = 0,
                        onTextLayout = null,
                        composer = composer,
                        lambdaDirtyState = 0,
                        intParam = 0,
                        intParam2 = 131070
                    )
                }
            }

            else -> {
                // Same skip rule as the channel variant.
                if ((intValue and 17) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text(
                        text = StringResources.localized("Создать группу", composer),
                        modifier = null,
                        color = 0L,
                        fontSize = 0L,
                        fontStyle = null,
                        fontWeight = null,
                        fontFamily = null,
                        letterSpacing = 0L,
                        textDecoration = null,
                        textAlign = null,
                        lineHeight = 0L,
                        overflow = 0,
                        softWrap = false,
                        maxLines = 0,
                        minLines = 0,
                        onTextLayout = null,
                        composer = composer,
                        lambdaDirtyState = 0,
                        intParam = 0,
                        intParam2 = 131070
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Two shared instances, created once and reused on every composition.
         */
        @JvmField
        val CHANNEL_BUTTON = CreateButtonLambda(0)

        @JvmField
        val GROUP_BUTTON = CreateButtonLambda(1)
    }
}

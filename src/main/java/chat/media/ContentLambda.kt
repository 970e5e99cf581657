/*
 * Composes RecorderErrorListener.decoration with the captured color and content unless the group
 * can be skipped, and every variant value takes the same path.
 */
package chat.media

import androidx.compose.runtime.Composer

/** Draws [content] through [RecorderErrorListener.decoration] with [color] unless the group can be skipped. */
class ContentLambda(val color: Long, val content: Function2<Composer, Int, Unit>, val variant: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // Bit 0 of changed forces drawing: changed 2 while the composer is skipping skips,
                // while 3 always draws.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Passes 0 as changed, whatever this call received.
                    RecorderErrorListener.decoration(color, content, composer, 0)
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    RecorderErrorListener.decoration(color, content, composer, 0)
                }
            }
        }
    }
}

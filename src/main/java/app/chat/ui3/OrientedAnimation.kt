/*
 * Animates a progress value from 0 to 1 over 200 milliseconds with the default tween easing. Each
 * frame goes to a RangeLerpLambda built from every argument.
 */
package app.chat.ui3

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import f1.z0

suspend inline fun runRangeAnimation(
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    startScale: Float,
    endScale: Float,
    alpha: z0,
    offset: z0,
    size: z0
) {
    animate(
        0f,
        1f,
        animationSpec = tween(200),
        block = RangeLerpLambda(startX, startY, endX, endY, startScale, endScale, alpha, offset, size)
    )
}

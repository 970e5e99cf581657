/*
 * Runs one animation on a SwipeDismissState chosen by kind: kinds 0 to 2 raise alpha, scale and
 * slide to 1, and any other kind fades alpha to 0.
 */
package app.ripple

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class FadeAnimation(
    val state: SwipeDismissState,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Alpha is full after 75 ms, well before the 225 ms scale and slide finish.
        when (kind) {
            0 -> state.alpha.animateTo(1f, tween(75, easing = LinearEasing))
            1 -> state.scale.animateTo(1f, tween(225, easing = FastOutSlowInEasing))
            2 -> state.slide.animateTo(1f, tween(225, easing = LinearEasing))
            else -> state.alpha.animateTo(0f, tween(150, easing = LinearEasing))
        }
    }
}

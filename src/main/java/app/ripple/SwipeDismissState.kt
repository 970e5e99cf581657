/*
 * Holds the state of one enter-and-exit animation: three Animatables starting at 0 that
 * FadeAnimation drives, Compose state flags, and a deferred that gates the exit. Nothing in this
 * class completes scope, so the fade-out waits until some other code completes it.
 */
package app.ripple

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class SwipeDismissState(
    var offset: Offset?,
    val threshold: Float,
    val enabled: Boolean,
) {
    var target: Float? = null

    var dragStart: Offset? = null

    val alpha = Animatable(0f)
    val scale = Animatable(0f)
    val slide = Animatable(0f)

    // Joined between fading in and fading out.
    val scope = CompletableDeferred<Unit>(null)

    val showing = mutableStateOf(false)

    val pressed = mutableStateOf(false)

    // Fades in, marks the fade-in as done, waits for `scope`, then fades out.
    suspend fun runDismiss() {
        // coroutineScope returns only after all three launched animations finish, so showing turns
        // true after the slowest, about 225 ms in.
        coroutineScope {
            launch(block = FadeAnimation(this@SwipeDismissState, 0))
            launch(block = FadeAnimation(this@SwipeDismissState, 1))
            launch(block = FadeAnimation(this@SwipeDismissState, 2))
        }
        showing.value = true
        scope.join()
        coroutineScope {
            launch(block = FadeAnimation(this@SwipeDismissState, 3))
        }
    }
}

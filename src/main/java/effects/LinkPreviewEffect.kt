package effects

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The bubble's link-preview effect (LaunchedEffect keyed on the message and its previews): once the server's
 * previews are in, or after [seconds] without them, previewsLoaded turns true, so the placeholder goes.
 */
class LinkPreviewEffect(
    val previews: List<*>?,
    val previewsLoaded: MutableState<Any?>,
    val unused: Any?,
    val seconds: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        if (previews != null) {
            previewsLoaded.value = true
        } else {
            // Runs in the effect's own scope, so it stops when the bubble leaves or its keys change.
            (scope as CoroutineScope).launch {
                delay(seconds * 1000L)
                previewsLoaded.value = true
            }
        }
        return Unit
    }
}

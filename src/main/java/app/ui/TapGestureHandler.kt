package app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The pointer-input block of a tap target (AppHelpers.PlayPauseButton, kind 1, as `c4_2(onClick, null, 1)`):
 * a tap runs [onTap]. Written from its caller: the compiled lambda class is not in the tree.
 */
class TapGestureHandler(
    private val onTap: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { onTap() })
    }
}

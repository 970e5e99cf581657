/*
 * Runs Compose drag detection on a pointer input scope, building the drag-end, drag-cancel and
 * drag handlers from the constructor's chat state, threshold, coroutine scope and shared state
 * holder.
 */
package app.chat4

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.call.ui.ActionLambda
import jobs.ChatState
import kotlinx.coroutines.CoroutineScope
import sync.MessageSender

internal class SyncWithFallbackAction(private val chatState: ChatState, private val threshold: Float, private val onComplete: () -> Unit, private val coroutineScope: CoroutineScope, private val stateHolder: MutableState<Any?>, private val sender: MessageSender) {
    /**
     * Suspends while detectDragGestures handles gestures. Only onDrag gets the sender, and only
     * onDragEnd gets onComplete.
     */
    suspend operator fun invoke(scope: PointerInputScope) = scope.detectDragGestures(
        onDragEnd = ThresholdCompleteAction(chatState,threshold,onComplete,coroutineScope, stateHolder),
        onDragCancel = ActionLambda(9, stateHolder, coroutineScope, chatState),
        onDrag = DragScrollCallback(chatState,threshold,coroutineScope,sender, stateHolder))
}

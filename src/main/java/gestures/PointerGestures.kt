package gestures

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The pointer-input blocks of SuspendTask's kinds 1 and 2.

/** Hands every pointer event to [onPointerEvent], in order, until the pointer input is cancelled. */
suspend fun AwaitPointerEventScope.forwardPointerEvents(onPointerEvent: (PointerEvent) -> Unit) {
    while (true) {
        onPointerEvent(awaitPointerEvent())
    }
}

/** Whether a pointer is down on the element, and how far it has been dragged since the drag began. */
class GestureState {
    var pressed by mutableStateOf(false)
    var dragOffset by mutableStateOf(Offset.Zero)
}

/** Follows presses and drags in two coroutines of this scope, writing them into [state]. */
fun CoroutineScope.trackGestures(pointerScope: PointerInputScope, state: GestureState) {
    launch {
        pointerScope.detectTapGestures(onPress = {
            state.pressed = true
            // Released or cancelled, the press ends either way.
            tryAwaitRelease()
            state.pressed = false
        })
    }
    launch {
        pointerScope.detectDragGestures(
            onDragStart = { state.dragOffset = Offset.Zero },
            onDrag = { change, dragAmount ->
                change.consume()
                state.dragOffset += dragAmount
            },
        )
    }
}

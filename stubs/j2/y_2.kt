package j2

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Adapter for androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt (ui 1.7.6):
 * a = Modifier.pointerInput(key1, block), the block being a compiled suspend lambda over the pointer scope.
 */
object y_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(modifier: Modifier, key: Any?, block: Function2<*, *, *>): Modifier =
        modifier.pointerInput(key, block as suspend PointerInputScope.() -> Unit)
}

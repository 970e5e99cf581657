package layoutcallbacks

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow

/** onGloballyPositioned of a bubble (kind 9): its bounds in the window go to each of [keys]. */
class PositionCallback(val kind: Int, val keys: Array<n2.r_2>) : (Any?) -> Unit {
    override fun invoke(coordinates: Any?) {
        if (keys.isEmpty()) return
        val bounds = (coordinates as LayoutCoordinates).boundsInWindow()
        for (key in keys) key.value = bounds
    }
}

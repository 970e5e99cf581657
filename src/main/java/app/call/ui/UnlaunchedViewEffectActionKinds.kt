package app.call.ui

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.auth2.PackedOffset

// The third kind of the merged ViewEffectAction (a layout position made a screen position), moved
// out of the build with its text unchanged: nothing builds it, and it calls renamed Compose members
// (LayoutCoordinates.e, Offset.e/f) and app.auth2.PackedOffset, which is not in the tree.

internal fun storeScreenPosition(view: View, callState: MutableState<Any?>, p1: Any?): Any? {
                val coords = p1 as LayoutCoordinates
                val loc = IntArray(2); view.getLocationOnScreen(loc)
                // Adds the view's on-screen x and y to the two components of the layout origin.
                // For example, origin (10, 20) in a view at (100, 300) stores (110, 320).
                val origin = coords.e(0L)
                callState.value =
                    Offset(PackedOffset.pack(Offset.e(origin) + loc[0], Offset.f(origin) + loc[1]))
                Unit
    return Unit
}

package c0

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

/** Adapter for androidx.compose.foundation.BorderStroke (foundation 1.7.6), a view with [real]: a width, b brush. */
class o(@JvmField val real: BorderStroke) {
    val a: Dp get() = real.width
    val b: Brush get() = real.brush
}

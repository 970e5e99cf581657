package y1

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Adapter for androidx.compose.ui.graphics.RectangleShapeKt (ui-graphics 1.7.6): a = RectangleShape. */
object m0_2 {
    @JvmField
    val a: Shape = RectangleShape

    /** Color.Black, packed: the backing of a highlighted bubble's footer. */
    @JvmStatic
    fun o(): Long = androidx.compose.ui.graphics.Color.Black.value.toLong()
}

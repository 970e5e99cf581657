package q0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Adapter for androidx.compose.foundation.shape.RoundedCornerShapeKt (foundation 1.7.6): a = CircleShape (read as
 * a field and as a getter), b = RoundedCornerShape(size: Dp), the Dp as a plain Float.
 */
object e_2 {
    @JvmField
    val a: RoundedCornerShape = CircleShape

    @JvmStatic
    fun a(): RoundedCornerShape = CircleShape

    @JvmStatic
    fun b(size: Float): RoundedCornerShape = RoundedCornerShape(size.dp)

    @JvmStatic
    fun b(size: Int): RoundedCornerShape = RoundedCornerShape(size.dp)
}

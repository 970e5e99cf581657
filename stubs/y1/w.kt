package y1

import androidx.compose.ui.graphics.Color

/**
 * Adapter for androidx.compose.ui.graphics.Color (ui 1.7.6; a packed Long in the code) and its companion:
 * fields b = Black, d = White, g = Transparent; b(alpha, color) = copy(alpha), g = green, h = red.
 */
object w {
    @JvmField val b: Long = Color.Black.value.toLong()
    @JvmField val d: Long = Color.White.value.toLong()
    @JvmField val g: Long = Color.Transparent.value.toLong()

    @JvmStatic
    fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    @JvmStatic
    fun g(color: Long): Float = Color(color.toULong()).green

    @JvmStatic
    fun h(color: Long): Float = Color(color.toULong()).red
}

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Adapter for androidx.compose.foundation.layout.SizeKt (foundation 1.7.6), under the shrunk build's name in
 * the library's package: c = Modifier.fillMaxSize() (its FillWholeMaxSize element), e = fillMaxWidth(fraction),
 * m = size, g = height, q = width; c(modifier, fraction) = fillMaxHeight(fraction) (Dp arguments as plain floats).
 */
object d_2 {
    @JvmField
    val c: Modifier = Modifier.fillMaxSize()

    @JvmStatic
    fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxHeight(fraction)

    /** fillMaxWidth() at its default fraction. */
    @JvmStatic
    fun f(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    @JvmStatic
    fun e(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun m(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    @JvmStatic
    fun g(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    @JvmStatic
    fun q(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
}

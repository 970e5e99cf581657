/*
 * Turns the float offsets into an IntOffset by rounding each one and passing it to coerceInInt
 * with bounds -200..0 for x and -80..0 for y; density is not used.
 */
package app.chat4

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.chat.ui.ChatUiHelpers
import app.video.MediaUtils

class OffsetLambda(
    private val xOffset: Float,
    private val yOffset: Float
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        val x = ChatUiHelpers.coerceInInt(MediaUtils.roundFloatToInt(xOffset), -200, 0)
        val y = ChatUiHelpers.coerceInInt(MediaUtils.roundFloatToInt(yOffset), -80, 0)
        return IntOffset(x, y)
    }
}

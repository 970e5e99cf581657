/*
 * Places up to three measured children of a menu layout. The start child is placed at its bounds
 * only when config.moved is set; the end child goes at config.actionsTop and the optional middle
 * child at config.reactionsTop. Both are lined up with the start bounds' right edge when alignEnd
 * is set, else its left edge, and kept within endBounds inset by endPadding on each side.
 */
package app.chat4

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import app.chat.ui.ChatUiHelpers
import app.video.MediaUtils

class PlacementLayoutBlock(
    private val config: MenuLayout,
    private val startPlaceable: Placeable,
    private val startBounds: Rect,
    private val startPadding: Float,
    private val endPlaceable: Placeable,
    private val alignEnd: Boolean,
    private val endBounds: Rect,
    private val endPadding: Float,
    private val middlePlaceable: Placeable?
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        val startRight = startBounds.right
        val startLeft = startBounds.left
        val screenRight = endBounds.right
        val screenLeft = endBounds.left

        if (config.moved) {
            with(scope) {
                startPlaceable.placeRelative(
                    x = MediaUtils.roundFloatToInt(startLeft),
                    y = MediaUtils.roundFloatToInt(startBounds.top + startPadding)
                )
            }
        }

        val endX = if (alignEnd) startRight - endPlaceable.width else startLeft
        // Example: endBounds 0..400, endPadding 8 and width 100 give safeLeft 8 and safeRight 292;
        // with width 390 safeRight is 2, below safeLeft, so the child is placed at 8 and
        // coerceInFloat never gets an inverted range.
        val safeLeft = screenLeft + endPadding
        val safeRight = screenRight - endPadding - endPlaceable.width
        val clampedX = if (safeRight < safeLeft) safeLeft else ChatUiHelpers.coerceInFloat(endX, safeLeft, safeRight)
        with(scope) {
            endPlaceable.placeRelative(
                x = MediaUtils.roundFloatToInt(clampedX),
                y = MediaUtils.roundFloatToInt(config.actionsTop)
            )
        }

        // Copied to a local so the null check smart-casts the constructor property.
        val currentMiddlePlaceable = middlePlaceable
        if (currentMiddlePlaceable != null) {
            val middleWidth = currentMiddlePlaceable.width
            val middleSafeLeft = screenLeft + endPadding
            val middleSafeRight = screenRight - endPadding - middleWidth
            val middleStart = if (alignEnd) startRight - middleWidth else startLeft
            val middleX = if (middleSafeRight < middleSafeLeft) middleSafeLeft else ChatUiHelpers.coerceInFloat(middleStart, middleSafeLeft, middleSafeRight)
            with(scope) {
                currentMiddlePlaceable.placeRelative(
                    x = MediaUtils.roundFloatToInt(middleX),
                    y = MediaUtils.roundFloatToInt(config.reactionsTop)
                )
            }
        }
    }
}

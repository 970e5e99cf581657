/*
 * Places three children in one row: the start child at the left edge, the end child flush with the
 * right edge, and the center child positioned by the horizontal and vertical arrangements. The
 * start and end children are centered vertically in layoutHeight. All positions are measured
 * against constraints.maxWidth rather than a measured content width.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

class AlignedPlacementLambda(
    val startPlaceable: Placeable,
    val layoutHeight: Int,
    val centerPlaceable: Placeable,
    val horizontalAlignment: Arrangement.Horizontal,
    val constraints: Constraints,
    val endPlaceable: Placeable,
    val measureScope: MeasureScope,
    val verticalAlignment: Arrangement.Vertical,
    flags: Int,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            startPlaceable.placeRelative(0, (layoutHeight - startPlaceable.height) / 2)

            val horizontal = horizontalAlignment
            val endPlaceable = endPlaceable
            val centerPlaceable = centerPlaceable
            val vertical = verticalAlignment

            // Centering uses the full max width, so the center child is centered on the whole row,
            // not on the gap between the start and end children.
            val couldCenter = constraints.maxWidth

            // Any arrangement other than Center or End starts the center child at the larger of
            // the horizontal padding and the start child's width.
            val x = when {
                horizontal == Arrangement.Center -> {
                    // Centered, but pushed clear of the start and end slots
                    var centered = (couldCenter - centerPlaceable.width) / 2
                    val midX = centered + centerPlaceable.width
                    val maxX = constraints.maxWidth
                    val endBound = endPlaceable.width

                    // midX holds the center child's right edge. Example: maxWidth 300 and center
                    // width 100 give centered 100. If the start width is 120, the child moves to
                    // 120. If the start width is small and the end width is 120, the right edge
                    // 200 is greater than 180, so the child shifts by -20 to 80.
                    if (centered < startPlaceable.width) {
                        centered += startPlaceable.width - centered
                    } else if (midX > maxX - endBound) {
                        centered += constraints.maxWidth - endPlaceable.width - midX
                    }
                    centered
                }

                // The center child sits directly to the left of the end child.
                horizontal == Arrangement.End -> couldCenter - centerPlaceable.width - endPlaceable.width
                else -> max(
                    with(measureScope) { UpdateState.horizontalPadding.roundToPx() },
                    startPlaceable.width
                )
            }

            // Center splits the leftover height evenly, Bottom aligns the child to layoutHeight,
            // and every other arrangement pins it to the top.
            val y = when {
                vertical == Arrangement.Center -> {
                    val availableHeight = layoutHeight
                    (availableHeight - centerPlaceable.height) / 2
                }

                vertical == Arrangement.Bottom -> {
                    val availableHeight = layoutHeight
                    availableHeight - centerPlaceable.height
                }

                else -> 0
            }

            centerPlaceable.placeRelative(x, y)
            // The end child's right edge lands on maxWidth.
            val endX = constraints.maxWidth - endPlaceable.width
            val endY = (layoutHeight - endPlaceable.height) / 2
            endPlaceable.placeRelative(endX, endY)
        }
    }
}

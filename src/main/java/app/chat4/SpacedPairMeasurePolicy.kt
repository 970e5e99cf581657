/*
 * A two-child column measure policy in which the first child's minimum width is the spacing in
 * pixels, capped at a bounded max width. The second child, if present, is pinned to the first
 * child's measured width. The layout takes the first child's width and the summed heights of both.
 */
package app.chat4

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

// The first child is at least `spacing` wide; the second child is measured to the first one's width and stacked below it.
class SpacedPairMeasurePolicy(private val spacing: Dp) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val spacingPx = spacing.roundToPx()
        // For example, spacing of 16dp at density 2 gives 32px; a maxWidth of 20 lowers the
        // minimum to 20 so it never exceeds the max, while an unbounded width keeps 32.
        val firstWidth = constraints.maxWidth.let { maxWidth ->
            if (maxWidth == Int.MAX_VALUE) spacingPx else minOf(spacingPx, maxWidth)
        }
        // measurables[0] is read without a check, so at least one child is required.
        val firstPlaceable = measurables[0].measure(
            constraints.copy(
                minWidth = firstWidth,
                minHeight = 0,
            )
        )
        // Default Constraints leave the height unbounded, so the second child picks its own
        // height.
        val secondPlaceable = measurables.getOrNull(1)
            ?.measure(
                Constraints(
                    minWidth = firstPlaceable.width,
                    maxWidth = firstPlaceable.width,
                )
            )
        val width = firstPlaceable.width
        val height = firstPlaceable.height + (secondPlaceable?.height ?: 0)

        return layout(width, height) {
            firstPlaceable.placeRelative(0, 0)
            secondPlaceable?.placeRelative(0, firstPlaceable.height)
        }
    }
}

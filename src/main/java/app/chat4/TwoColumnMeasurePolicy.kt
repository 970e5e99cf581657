/*
 * Lays out two content slots for Compose: the first sits at the top-left, and the second sits at
 * the right edge, either beside the first's bottom or stacked beneath it. The choice compares the
 * width the second needs, taken from spacing.offset plus offset plus its own width, against the
 * available width. Intrinsic sizes are delegated to NestedIntrinsics.
 */
package app.chat4

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.MultiContentMeasurePolicy
import androidx.compose.ui.unit.Constraints
import intrinsics.NestedIntrinsics
import kotlin.math.roundToInt

/**
 * Puts the second content at the bottom end of the first when it fits beside it, else below the first.
 */
class TwoColumnMeasurePolicy(val spacing: ScrollOffsetHolder, val offset: Int) : MultiContentMeasurePolicy {

/**
 * All four intrinsic overrides pass this policy and scope to the matching NestedIntrinsics helper.
 */
override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<List<IntrinsicMeasurable>>, width: Int) = NestedIntrinsics.maxIntrinsicHeightNested(this@TwoColumnMeasurePolicy, this, measurables, width)

override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<List<IntrinsicMeasurable>>, height: Int) = NestedIntrinsics.maxIntrinsicWidthNested(this@TwoColumnMeasurePolicy, this, measurables, height)

override fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<List<IntrinsicMeasurable>>, width: Int) = NestedIntrinsics.minIntrinsicHeightNested(this@TwoColumnMeasurePolicy, this, measurables, width)

override fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<List<IntrinsicMeasurable>>, height: Int) = NestedIntrinsics.minIntrinsicWidthNested(this@TwoColumnMeasurePolicy, this, measurables, height)

override fun MeasureScope.measure(
    measurables: List<List<Measurable>>,
    constraints: Constraints
): MeasureResult {
    // Only the first measurable of each of the first two slots is measured; fewer than two slots
    // throws.
    val first = measurables.first()
    val second = measurables[1]
    // Zero minimums let children take their natural size; the incoming minimums are applied to the
    // combined size later.
    val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
    val firstPlaceable = first.first().measure(childConstraints)
    val secondPlaceable = second.first().measure(childConstraints)
    val yOffsetFloat = spacing.offset
    val maxSpace = constraints.maxWidth
    // A NaN offset becomes Int.MAX_VALUE, which never fits, so the slots stack. Example: offset
    // 100.4 rounds to 100; adding 8 and a second width of 40 gives 148.
    val yOffsetInt = if (yOffsetFloat.isNaN()) Int.MAX_VALUE else
        yOffsetFloat.roundToInt() + offset + secondPlaceable.width
    val combinedWidth: Int; val combinedHeight: Int; val baselinePlace: Int
    // With a bounded max width of 200, 148 fits: width is the larger of first width and 148, and
    // the second is bottom-aligned. Unbounded width compares against the first's width alone.
    if (yOffsetInt <= maxOf(firstPlaceable.width, if (constraints.hasBoundedWidth) maxSpace else firstPlaceable.width)) {
        combinedWidth = maxOf(firstPlaceable.width, yOffsetInt)
        combinedHeight = maxOf(firstPlaceable.height, secondPlaceable.height)
        baselinePlace = combinedHeight - secondPlaceable.height
    } else {
        combinedWidth = maxOf(firstPlaceable.width, secondPlaceable.width)
        combinedHeight = firstPlaceable.height + secondPlaceable.height
        // When stacked, the second starts at the first's full height.
        baselinePlace = firstPlaceable.height
    }
    // Width is clamped into the min and max widths; height is only raised to minHeight, never
    // capped.
    val finalWidth = combinedWidth.coerceIn(constraints.minWidth, maxSpace)
    val finalHeight = if (combinedHeight < constraints.minHeight) constraints.minHeight else combinedHeight
    return layout(finalWidth, finalHeight, emptyMap()) {
        firstPlaceable.place(0, 0)
        // The second is right-aligned against the final width at the chosen vertical position.
        secondPlaceable.place(finalWidth - secondPlaceable.width, baselinePlace)
    }
}
}

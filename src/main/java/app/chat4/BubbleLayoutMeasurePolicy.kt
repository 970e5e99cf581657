/*
 * Measures a message bubble, an actions child sized to the indicator rectangle, and an optional
 * top child inside the content area, which is inset by gap on every side. It then picks one of two
 * layouts. If the top child, the indicator and the bubble's minimum height all fit, the indicator
 * moves only as far as it must to stay inside. Otherwise the bubble is pinned to the bottom as an
 * overlay. The result is published through topVisible and bottomVisible, and the final values go
 * to PlacementLayoutBlock.
 */
package app.chat4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class BubbleLayoutMeasurePolicy(
    private val contentSize: Rect,
    private val gap: Float,
    private val maxLines: Int,
    private val indicatorSize: Rect,
    private val offsetFraction: Animatable<Float, AnimationVector1D>,
    private val topVisible: MutableState<Boolean>,
    private val bottomVisible: MutableState<Boolean>,
    private val flipped: Boolean,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The gap is taken off both sides and the result is clamped to zero, so a content area
        // narrower than 2 * gap gives a zero limit instead of a negative one.
        val overlayMaxWidth = (contentSize.width - 2f * gap).coerceAtLeast(0f).roundToInt()
        val overlayMaxHeight = (contentSize.height - 2f * gap).coerceAtLeast(0f).roundToInt()
        val bubbleMeasurable = measurables[0]
        val actionsMeasurable = measurables[1]
        // The third child is optional; without it topPlaceable is null and topSpacing is 0.
        val topMeasurable = measurables.getOrNull(2)
        val topPlaceable = topMeasurable?.measure(Constraints(maxWidth = overlayMaxWidth, maxHeight = overlayMaxHeight))
        val bubbleMinHeight = bubbleMeasurable.minIntrinsicHeight(min(overlayMaxWidth, maxLines)).toFloat()
        val indicatorTop = indicatorSize.top
        val indicatorHeight = indicatorSize.height
        val minTop = contentSize.top + gap
        val maxTop = contentSize.bottom - gap
        val topSpacing = if ((topPlaceable?.height ?: 0) > 0) topPlaceable!!.height + gap else 0f
        val availableHeight = maxTop - minTop
        // The fits test makes sure the coerceIn range below is never empty, because its upper
        // bound minus its lower bound equals availableHeight minus all four terms. Example:
        // content from 0 to 1000, gap 10, no top child, an indicator 100 high at top 800 and a
        // bubble minimum of 200 give the range 10..680. So actionsTop is 680, moved is true and
        // bubbleTop is 790.
        val layout =
            if (topSpacing + indicatorHeight + gap + bubbleMinHeight <= availableHeight) {
                // Everything fits: keep the indicator as close to its original top as the bounds allow.
                val actionsTop = indicatorTop.coerceIn(minTop + topSpacing, maxTop - bubbleMinHeight - gap - indicatorHeight)
                MenuLayout(
                    actionsTop = actionsTop,
                    actionsBottom = actionsTop - topSpacing,
                    bubbleTop = actionsTop + indicatorHeight + gap,
                    actionsMaxHeight = bubbleMinHeight,
                    moved = abs(actionsTop - indicatorTop) > 0.5f,
                    overlay = false,
                )
            } else {
                // In the overlay case the bubble gets at most the height left below the top
                // spacing, never less than zero, and sits flush with maxTop. For example, 980
                // available and a 1200 minimum give height 980 and bubbleTop 10.
                val height = min(bubbleMinHeight, maxOf(0f, availableHeight - topSpacing))
                val bubbleTop = maxTop - height
                MenuLayout(
                    actionsTop = indicatorTop,
                    actionsBottom = bubbleTop - topSpacing,
                    bubbleTop = bubbleTop,
                    actionsMaxHeight = height,
                    moved = false,
                    overlay = true,
                )
            }
        // moved drives topVisible and overlay drives bottomVisible; each state is written only
        // when its value differs.
        if (topVisible.value != layout.moved) {
            topVisible.value = layout.moved
        }
        if (bottomVisible.value != layout.overlay) {
            bottomVisible.value = layout.overlay
        }
        val bubblePlaceable =
            bubbleMeasurable.measure(
                Constraints(
                    maxWidth = min(overlayMaxWidth, maxLines),
                    maxHeight = layout.actionsMaxHeight.roundToInt().coerceAtLeast(0),
                ),
            )
        val actionsPlaceable =
            actionsMeasurable.measure(
                Constraints.fixed(
                    width = indicatorSize.width.roundToInt().coerceAtLeast(0),
                    height = indicatorSize.height.roundToInt().coerceAtLeast(0),
                ),
            )
        // Scales the indicator's shift by the animation progress: actionsTop 680, indicator top
        // 800 and offsetFraction 0.5 give -60.
        val bubbleOffsetY = offsetFraction.value * (layout.actionsTop - indicatorSize.top)
        return layout(
            constraints.maxWidth,
            constraints.maxHeight,
            emptyMap(),
            PlacementLayoutBlock(
                layout,
                actionsPlaceable,
                indicatorSize,
                bubbleOffsetY,
                bubblePlaceable,
                flipped,
                contentSize,
                gap,
                topPlaceable,
            ),
        )
    }
}

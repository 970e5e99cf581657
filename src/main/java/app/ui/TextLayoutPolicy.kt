/*
 * Two measure policies share one class, chosen by kind. Kind 0 measures an optional child whose
 * layoutId is "text" and sizes itself to that child's width, with a floor on height, passing
 * baselines to TextPlacement. Every other kind takes the maximum constraints and hands placement
 * to CallbackHandler.
 */
package app.ui

import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import app.handlers.CallbackHandler
import kotlin.math.max

class TextLayoutPolicy(
    val modifier: Function2<*, *, *>?,
    val kind: Int,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        when (kind) {
            0 -> {
                // The text child is measured only when modifier is non-null. first throws if no
                // child has the id "text".
                val textMeasurable = if (modifier != null) {
                    // minHeight is set to 0 so the child can stay short while this policy applies
                    // its own minimum.
                    measurables.first { it.layoutId == "text" }
                        .measure(constraints.copy(minHeight = 0))
                } else null

                val width = max(textMeasurable?.width ?: 0, 0)
                val minHeight = TextLayoutDefaults.minHeight.roundToPx()
                val textHeight = textMeasurable?.height ?: 0
                // Example: a min height of 48 px and padding of 16 px give 48 for 20 px of text
                // (36 < 48) and 56 for 40 px of text.
                val height = max(minHeight, TextLayoutDefaults.textPadding.roundToPx() + textHeight)
                // Both baselines are null when no text child was measured.
                val firstBaseline = textMeasurable?.get(FirstBaseline)
                val lastBaseline = textMeasurable?.get(LastBaseline)
                return layout(
                    width,
                    height,
                    emptyMap(),
                    TextPlacement(
                        textMeasurable, null, this, width, height,
                        firstBaseline, lastBaseline
                    )
                )
            }

            else -> {
                // The layout fills the maximum size whatever the children measure.
                val maxWidth = constraints.maxWidth
                val maxHeight = constraints.maxHeight
                return layout(
                    maxWidth,
                    maxHeight,
                    emptyMap(),
                    CallbackHandler(
                        measurables,
                        27,
                        this@TextLayoutPolicy
                    )
                )
            }
        }
    }
}

/*
 * Draw callback that paints a progress arc clockwise from the top, inset so the stroke stays
 * inside the draw area.
 */
package app.linkpreview

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class ProgressRingDrawer(
    private val sizeFraction: Float,
    private val progress: Float,
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The fraction is scaled by density, so it acts in dp: 4 at density 2.5 gives a 10 px
        // stroke.
        val circleSizePx = drawScope.density * sizeFraction
        // Insetting by half the stroke and shrinking the box by the full stroke keeps the
        // round-capped line within bounds.
        val inset = circleSizePx / 2f
        // Progress is clamped, so 1.5 sweeps a full 360° and -0.2 sweeps 0°.
        val sweep = 360f * progress.coerceIn(0f, 1f)
        val strokeWidth = circleSizePx
        drawScope.drawArc(
            color = color,
            startAngle = -90f,
            sweepAngle = sweep,
            useCenter = false,
            topLeft = Offset(inset, inset),
            size =
                Size(
                    width = drawScope.size.width - circleSizePx,
                    height = drawScope.size.height - circleSizePx,
                ),
            style =
                Stroke(
                    width = strokeWidth,
                    cap = StrokeCap.Round,
                ),
        )
    }
}

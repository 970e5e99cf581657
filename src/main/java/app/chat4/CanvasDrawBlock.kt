/*
 * Fills with a solid color, over the whole canvas when the mutable flag reads true, otherwise only
 * inside a shape outlined at the rect's width and height and placed at the rect's top-left corner;
 * the flag is read again on every draw.
 */
package app.chat4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath

internal class CanvasDrawBlock(
    private val color: Color,
    private val shaderState: Shape,
    private val size: Rect,
    private val visible: MutableState<Boolean>,
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        if (visible.value) {
            canvas.drawRect(color, Offset.Zero, Size(canvas.size.width, canvas.size.height))
        } else {
            val area = Size(size.width, size.height)
            // Only the rect's width and height size the outline, with the canvas supplying layout
            // direction and density to the shape.
            val value = shaderState.createOutline(area, canvas.layoutDirection, canvas)
            val path = Path()
            when (value) {
                is Outline.Rectangle -> path.addRect(value.rect)
                is Outline.Rounded -> path.addRoundRect(value.roundRect)
                is Outline.Generic -> path.addPath(value.path)
            }
            // Moves the outline to the rect's position before clipping to it.
            path.translate(Offset(size.left, size.top))
            // The fill inside the clip still spans the full canvas, so the shape alone bounds what
            // gets painted.
            canvas.clipPath(path) {
                canvas.drawRect(color, Offset.Zero, Size(canvas.size.width, canvas.size.height))
            }
        }
    }
}

/*
 * One function object uses its argument together with a shared MutableState, and kind selects how.
 * It can draw a bottom line styled by the state, store layout coordinates, a configuration copy, a
 * chosen color or a list, or call a function kept in the state. Kind 3 returns the float that
 * function produces, and every other kind returns Unit.
 */
package app.ui

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import app.colors.UiColorsPair
import app.style.LineStyle

class StateSetterLambda(
    val state: MutableState<Any?>?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        val kind = kind
        val state = state
        // state may be null. Every branch except 6 dereferences it with !!, so a null state throws
        // there, while kind 6 just skips the write.
        when (kind) {
            0 -> {
                val drawScope = p as ContentDrawScope
                drawScope.drawContent()
                val lineHeight = with(drawScope) { (state!!.value as LineStyle).thickness.toPx() }
                // Line sits on the bottom edge
                val lineY = drawScope.size.height - lineHeight / 2
                drawScope.drawLine(
                    color = (state!!.value as LineStyle).color,
                    start = Offset(0f, lineY),
                    end = Offset(drawScope.size.width, lineY),
                    strokeWidth = lineHeight
                )
            }

            1 -> {
                val layoutCoordinates = p as LayoutCoordinates
                state!!.value = layoutCoordinates
            }

            2 -> {
                val x = (p as Number).toFloat()
                (state!!.value as Function1<Float, Any?>).invoke(x)
            }

            3 -> {
                val value = (p as Number).toFloat()
                return (state!!.value as Function1<Float, Float>).invoke(value)
            }

            4 -> {
                // The copy keeps later changes to the passed Configuration out of the stored
                // value.
                val configuration = Configuration(p as Configuration)
                state!!.value = configuration
            }

            5 -> {
                val colors = p as UiColorsPair
                // The alternate color is stored only when useAlternate is set.
                state!!.value = if (colors.useAlternate) colors.alternate else colors.primary
            }

            6 -> {
                val list = p as List<*>
                state?.value = list
            }

            else -> {
                val packed = (p as x1.c_2).a
                (state!!.value as Function1<x1.c_2, Any?>).invoke(x1.c_2(packed))
            }
        }
        return Unit
    }
}

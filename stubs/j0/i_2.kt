/*
 * Arrangements pass through as is; h takes spacedBy's gap as a plain dp number.
 */
package j0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp

/** Adapter for androidx.compose.foundation.layout.Arrangement (foundation 1.7.6): its arrangements a..g, h = spacedBy. */
object i_2 {
    @JvmField val a = Arrangement.Start
    @JvmField val b = Arrangement.End
    @JvmField val c = Arrangement.Top
    @JvmField val d = Arrangement.Bottom
    @JvmField val e = Arrangement.Center
    @JvmField val f = Arrangement.SpaceEvenly
    @JvmField val g = Arrangement.SpaceBetween

    /** spacedBy(space.dp) */
    @JvmStatic
    fun h(space: Int): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space.toFloat()))

    @JvmStatic
    fun h(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(Dp(space))
}

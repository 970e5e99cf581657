/*
 * Re-exposes fifteen Compose Alignment values as fields, each unchanged.
 */
package r1

import androidx.compose.ui.Alignment

/** Adapter for androidx.compose.ui.Alignment.Companion (ui 1.7.6): its alignments, in declaration order m..A. */
object b_2 {
    @JvmField val m = Alignment.TopStart
    @JvmField val n = Alignment.TopCenter
    @JvmField val o = Alignment.TopEnd
    @JvmField val p = Alignment.CenterStart
    @JvmField val q = Alignment.Center
    @JvmField val r = Alignment.CenterEnd
    @JvmField val s = Alignment.BottomStart
    @JvmField val t = Alignment.BottomCenter
    @JvmField val u = Alignment.BottomEnd
    @JvmField val v = Alignment.Top
    @JvmField val w = Alignment.CenterVertically
    @JvmField val x = Alignment.Bottom
    @JvmField val y = Alignment.Start
    @JvmField val z = Alignment.CenterHorizontally
    @JvmField val A = Alignment.End
}

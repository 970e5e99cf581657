package e2

import androidx.compose.ui.graphics.PathFillType

/**
 * Adapter for androidx.compose.ui.graphics.PathFillType.Companion (ui 1.7.6), values as their Int (the value
 * class hashes as its Int): a NonZero, b EvenOdd.
 */
object b0_2 {
    @JvmField val a: Int = PathFillType.NonZero.hashCode()
    @JvmField val b: Int = PathFillType.EvenOdd.hashCode()
}

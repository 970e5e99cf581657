package f1

import androidx.compose.runtime.MutableFloatState

/**
 * Adapter for androidx.compose.runtime.MutableFloatState (runtime 1.7.6), made by f1.d_2.M:
 * k = floatValue, l = set floatValue (reads and writes go to the real snapshot state).
 */
class z0(@JvmField val real: MutableFloatState) {
    fun k(): Float = real.floatValue

    fun l(value: Float) {
        real.floatValue = value
    }
}

package f1

import androidx.compose.runtime.MutableIntState

/**
 * Adapter for androidx.compose.runtime.MutableIntState (runtime 1.7.6), made by f1.d_2.N:
 * k = intValue, l = set intValue (reads and writes go to the real snapshot state).
 */
class a1_2(@JvmField val real: MutableIntState) {
    fun k(): Int = real.intValue

    fun l(value: Int) {
        real.intValue = value
    }
}

package f1

import androidx.compose.runtime.MutableLongState

/** Adapter for androidx.compose.runtime.MutableLongState (runtime 1.7.6), the Long sibling of [a1_2] (view with [real]). */
class b1_2(@JvmField val real: MutableLongState)

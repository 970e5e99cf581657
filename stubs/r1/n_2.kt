package r1

import androidx.compose.ui.Modifier

/** Adapter for androidx.compose.ui.Modifier.Companion (ui 1.7.6): m = the companion, the empty Modifier. */
object n_2 {
    @JvmField
    val m: Modifier = Modifier
}

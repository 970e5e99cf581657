package r1

/** androidx.compose.ui.Modifier (ui 1.7.6) under the shrunk build's name, for Kotlin callers. */
typealias q_2 = androidx.compose.ui.Modifier

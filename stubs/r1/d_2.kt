package r1

/** androidx.compose.ui.Alignment (ui 1.7.6) under the shrunk build's name, for Kotlin callers. */
typealias d_2 = androidx.compose.ui.Alignment

package q0

/** androidx.compose.ui.graphics.Shape (ui 1.7.6) under the shrunk build's name, for Kotlin callers. */
typealias d_2 = androidx.compose.ui.graphics.Shape

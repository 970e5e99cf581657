package e2

/** androidx.compose.ui.graphics.vector.ImageVector (ui 1.7.6) under the shrunk build's name, for Kotlin callers. */
typealias e_2 = androidx.compose.ui.graphics.vector.ImageVector

package j0

/** androidx.compose.foundation.layout.RowScope (foundation 1.7.6) under the shrunk build's name, for Kotlin callers. */
typealias l1_2 = androidx.compose.foundation.layout.RowScope

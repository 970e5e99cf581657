package f2

/** androidx.compose.ui.hapticfeedback.HapticFeedback (ui 1.7.6) under the shrunk build's name (Kotlin typealias). */
typealias a_2 = androidx.compose.ui.hapticfeedback.HapticFeedback

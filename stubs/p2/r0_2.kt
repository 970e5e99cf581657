package p2

/** androidx.compose.ui.node.ModifierNodeElement (ui 1.7.6) under the shrunk build's name (Kotlin typealias). */
typealias r0_2 = androidx.compose.ui.node.ModifierNodeElement<*>

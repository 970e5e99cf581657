package animation

/** androidx.compose.animation.AnimatedContentScope (animation 1.7.6) under the shrunk build's name, for Kotlin callers. */
typealias r_2 = androidx.compose.animation.AnimatedContentScope

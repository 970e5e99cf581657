package b0

/** androidx.compose.animation.core.FiniteAnimationSpec (animation-core 1.7.6) under the shrunk build's name, for Kotlin callers (used raw). */
typealias f1_2 = androidx.compose.animation.core.FiniteAnimationSpec<*>

package n2

/**
 * The keys a message bubble's onGloballyPositioned callback writes (layoutcallbacks.PositionCallback kind 9):
 * androidx.compose.runtime.MutableState holding the bubble's bounds in the window (Kotlin typealias).
 */
typealias r_2 = androidx.compose.runtime.MutableState<androidx.compose.ui.geometry.Rect?>

/*
 * The callback gets LayoutCoordinates, typed Any?.
 */
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier

/** Adapter for androidx.compose.ui.layout.OnGloballyPositionedModifierKt (ui 1.7.6): d = onGloballyPositioned. */
object a_2 {
    @JvmStatic
    fun d(modifier: Modifier, onPositioned: (Any?) -> Unit): Modifier = modifier.onGloballyPositioned { onPositioned(it) }
}

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Adapter for androidx.compose.foundation.BackgroundKt and ClickableKt (foundation 1.7.6), under the shrunk build's name:
 * b = background(color, shape); e = clickable(enabled, onClickLabel, onClick; the $default mask's bit 1 defaults
 * enabled, bit 2 onClickLabel; role, always default, dropped by the shrinker).
 */
object a_2 {
    @JvmStatic
    fun b(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /** background(color) on the rectangle shape. */
    @JvmStatic
    fun c(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

    /**
     * combinedClickable(onLongClick, onDoubleClick, onClick); the $default mask 15 leaves enabled, onClickLabel,
     * role and onLongClickLabel at their defaults (the placeholder enabled is then not read).
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    fun g(modifier: Modifier, enabled: Boolean, onLongClick: () -> Unit, onClick: () -> Unit, onDoubleClick: () -> Unit, mask: Int): Modifier =
        modifier.combinedClickable(enabled = if (mask and 1 != 0) true else enabled, onLongClick = onLongClick, onDoubleClick = onDoubleClick, onClick = onClick)

    @JvmStatic
    fun e(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(if (mask and 1 != 0) true else enabled, if (mask and 2 != 0) null else onClickLabel, null, onClick)
}

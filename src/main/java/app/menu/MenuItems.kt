package app.menu

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag

/**
 * The rows of a message's context menu (MessageContextMenu), called in the compiled form:
 * arguments, then the composer, the change flags and the defaults mask.
 */
object MenuItems {
    /** A row with its icon; a destructive one (delete, cancel) in the error colour. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun menuItem(text: String, icon: ImageVector, destructive: Boolean, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) {
        val content: @Composable () -> Unit = {
            val color = if (destructive) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
            DropdownMenuItem(
                text = { Text(text, color = color) },
                onClick = onClick,
                leadingIcon = { Icon(icon, null, tint = color) },
                modifier = androidx.compose.ui.Modifier.testTag("menu-$text"),
            )
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }

    /** The line before the destructive rows. */
    @JvmStatic
    fun menuDivider(changed: Int, composer: Composer) {
        val content: @Composable () -> Unit = { HorizontalDivider() }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}

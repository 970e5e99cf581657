package app.support

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** The rows of the reminder sheet (ManageContent kind 0), called in the compiled form. Its compiled body is lost. */
object ReminderSheet {
    /** One choice: its icon, its label, the moment it stands for (none for the date picker's row); a tap picks it. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SheetOption(icon: ImageVector, label: String, subtitle: String?, onClick: Function0<*>, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            ListItem(
                headlineContent = { Text(label) },
                supportingContent = subtitle?.let { { Text(it) } },
                leadingContent = { Icon(icon, null) },
                modifier = Modifier.clickable { onClick() },
            )
        }
        // A compiled composable lambda takes the composer and its own change flags (none: it has no parameters).
        @Suppress("UNCHECKED_CAST")
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer.real, 0)
    }
}

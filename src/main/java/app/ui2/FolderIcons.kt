package app.ui2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon ScheduledBadge shows beside "Отложенные: N": a clock. */
object FolderIcons {
    @JvmStatic
    fun icon(): ImageVector = Icons.Filled.Schedule
}

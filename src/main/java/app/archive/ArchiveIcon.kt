@file:JvmName("ArchiveIcon")

package app.archive

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.ui.graphics.vector.ImageVector

/** The archive's icon on the chat list (its tab and the empty list): material's filled Archive. */
val archiveIcon: ImageVector get() = Icons.Filled.Archive

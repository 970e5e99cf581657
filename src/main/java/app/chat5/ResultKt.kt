@file:JvmName("ResultKt")

package app.chat5

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Group
import androidx.compose.ui.graphics.vector.ImageVector

// Icons of the chat list's create menu, under the file name its labels call them by.

/** Beside "Новая группа". */
val groupIcon: ImageVector get() = Icons.Filled.Group

/** The top bar's create button. */
val createIcon: ImageVector get() = Icons.Filled.Create

package app.auth2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.ui.graphics.vector.ImageVector

// Icon holders that ChatActionLambda2's slots read (the classes are not in the tree), each with the
// material icon its slot's label names.

/** The send button's icon (slot 2, "Отправить"). */
object AuthIconCache {
    @JvmStatic
    val sendIcon: ImageVector get() = Icons.AutoMirrored.Filled.Send
}

/** The header's video call icon (slot 19). */
object AuthCallIcons {
    @JvmStatic
    val videoCallIcon: ImageVector get() = Icons.Filled.Videocam
}

/** The icon beside "Сохранить" in a file's actions (slot 25). */
object FilledIconCache {
    @JvmStatic
    val filledIcon: ImageVector get() = Icons.Filled.Download
}

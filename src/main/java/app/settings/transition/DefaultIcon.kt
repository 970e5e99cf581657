package app.settings.transition

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon beside "Новый чат" in the chat list's create menu: material's filled Chat. */
object DefaultIcon {
    @JvmStatic
    val defaultIcon: ImageVector get() = Icons.Filled.Chat

    /** "Перейти к сообщению"'s icon, built once by the label that first draws it (ChatMenuLambda). */
    @JvmField
    var openInNew: ImageVector? = null
}

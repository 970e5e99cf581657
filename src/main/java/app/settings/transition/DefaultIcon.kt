package app.settings.transition

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon beside "Новый чат" in the chat list's create menu: material's filled Chat. */
object DefaultIcon {
    @JvmStatic
    val defaultIcon: ImageVector get() = Icons.Filled.Chat

    /** The in-chat search's "Следующее" (ChatActionLambda2 slot 9). */
    @JvmStatic
    val nextIcon: ImageVector get() = Icons.Filled.KeyboardArrowDown

    /** "Перейти к сообщению"'s icon, built once by the label that first draws it (ChatMenuLambda). */
    @JvmField
    var openInNew: ImageVector? = null
}

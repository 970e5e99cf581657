package w9

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Pause
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Adapter for material-icons getters the shrunk build merged under this name (material-icons 1.7.6):
 * c = Icons.Filled.Close (drawn for "Снять выбор", "Удалить" and "Отмена"), f = Icons.Filled.Pause (shown while
 * playing, beside the play icon). a_3 is the icon cache the recovered code fills itself (the library keeps it in
 * a private field: this is a stand-in holder for it). d is not mapped yet.
 */
object g_2 {
    @JvmField
    var a_3: ImageVector? = null

    @JvmStatic
    fun c(): ImageVector = Icons.Filled.Close

    @JvmStatic
    fun f(): ImageVector = Icons.Filled.Pause
}

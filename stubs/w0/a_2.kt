package w0

import androidx.compose.ui.graphics.vector.ImageVector

/** Stand-in holder for material-icons' private cache of Filled.LightMode, which the recovered code fills itself (SettingsChoiceContent). */
object a_2 {
    @JvmField
    var d: ImageVector? = null
}

package w9

import androidx.compose.ui.graphics.vector.ImageVector

/** Stand-in holder for material-icons' private cache of Filled.SettingsBrightness, which the recovered code fills itself (SettingsChoiceContent). */
object l_2 {
    @JvmField
    var f: ImageVector? = null
}

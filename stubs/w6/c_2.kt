package w6

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Adapter for material-icons getters the shrunk build merged under this name (material-icons 1.7.6), each
 * the icon its label names in the reminder sheet (ManageContent kind 0): i = Icons.Filled.WbSunny
 * ("Завтра в 9:00"), f = Icons.Filled.CalendarMonth ("Выбрать дату и время").
 */
object c_2 {
    @JvmStatic
    fun i(): ImageVector = Icons.Filled.WbSunny

    @JvmStatic
    fun f(): ImageVector = Icons.Filled.CalendarMonth
}

package w0

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.vector.ImageVector

/** Adapter for material-icons' PlayArrowKt (material-icons 1.7.6): j = Icons.Filled.PlayArrow (the play button). */
object c_2 {
    @JvmStatic
    fun j(): ImageVector = Icons.Filled.PlayArrow
}

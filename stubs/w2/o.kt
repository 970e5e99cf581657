package w2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.ui.graphics.vector.ImageVector

/** Adapter: the material-icons getter the media viewer calls under this name (i = Icons.Filled.Movie). */
object o {
    @JvmStatic
    fun i(): ImageVector = Icons.Filled.Movie
}

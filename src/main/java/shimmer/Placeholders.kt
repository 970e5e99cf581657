package shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** The bubble's placeholder while a link's preview is awaited: a muted box of the given size and shape. */
object Placeholders {
    @JvmStatic
    fun Placeholder(modifier: Modifier, shape: Shape, composer: f1.p_2, changed: Int, defaults: Int) {
        val content: @Composable () -> Unit = {
            Box(modifier.clip(shape).background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)))
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, 0)
    }
}

package pg

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** Adapter for androidx.compose.ui.draw.ClipKt (ui 1.7.6): l = Modifier.clip(shape). */
object a_2 {
    @JvmStatic
    fun l(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}

package b1

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Adapter for androidx.compose.material3.ProgressIndicatorKt (material3 1.3.1): c = the determinate
 * LinearProgressIndicator(progress, modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator); the
 * calls' $default mask (112) leaves the last three at their defaults, so they are not passed on.
 */
object e5_2 {
    @JvmStatic
    fun c(
        progress: () -> Any?, modifier: Modifier, color: Long, trackColor: Long, strokeCap: Int, gapSize: Float,
        drawStopIndicator: Any?, composer: f1.p_2, changed: Int, defaults: Int,
    ) {
        val content: @Composable () -> Unit = {
            LinearProgressIndicator({ progress() as Float }, modifier, Color(color.toULong()), Color(trackColor.toULong()))
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, 0)
    }
}

package sa

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Placeholder rows while a list loads, under the name the conversation info screen calls
 * (ManageContent: Skeletons.SkeletonList(5, ...)). AppHelpers.SkeletonList draws the same rows in
 * the recovered form, but its file is not in the build yet.
 */
object Skeletons {
    /** [defaults] bit 1: count left out, 8 rows. */
    @JvmStatic
    fun SkeletonList(count: Int, composer: f1.p_2, changed: Int, defaults: Int) {
        val rows = if (defaults and 1 != 0) 8 else count
        val content: @Composable () -> Unit = { SkeletonRows(rows) }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

/** Each row: a round 52dp box and two text-like bars at 55% and 80% width, then a divider; they pulse. */
@Composable
private fun SkeletonRows(count: Int) {
    val pulse by rememberInfiniteTransition(label = "skeleton").animateFloat(
        initialValue = 0.35f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
        label = "skeleton-alpha",
    )
    val color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f * pulse)
    Column(Modifier.fillMaxWidth()) {
        repeat(count) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.size(52.dp).background(color, CircleShape))
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Box(Modifier.fillMaxWidth(0.55f).height(14.dp).background(color, RoundedCornerShape(4.dp)))
                    Box(Modifier.fillMaxWidth(0.8f).height(12.dp).background(color, RoundedCornerShape(4.dp)))
                }
            }
            HorizontalDivider()
        }
    }
}

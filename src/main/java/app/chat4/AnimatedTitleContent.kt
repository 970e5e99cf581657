/*
 * Renders a centered two-line header inside an AnimatedContent scope: a bold, single-line title
 * colored from the stored color value, and a dimmer subtitle cut to one line with an ellipsis.
 */
package app.chat4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

class AnimatedTitleContent(private val colorValue: Long) {
    @Composable
    fun AnimatedContentScope.Content(titles: Pair<String, String>) {
        val (title2, subtitle2) = titles
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // colorValue is reinterpreted as unsigned bits for Color(ULong), so the stored Long
            // must already hold a packed Compose color, not an ARGB int.
            Text(title2, color = Color(colorValue.toULong()), fontWeight = FontWeight.Bold, maxLines = 1, style = MaterialTheme.typography.titleMedium)
            Text(subtitle2, color = MaterialTheme.colorScheme.onSurfaceVariant, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall)
        }
    }
}

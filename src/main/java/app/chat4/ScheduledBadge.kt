/*
 * Shows a full-width tappable row with an icon, a scheduled-count label and a chevron, all in the
 * theme's primary color. Tapping anywhere in the row calls onClick.
 */
package app.chat4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.locale.LocalizedText
import app.theme.AppShapes
import app.ui2.FolderIcons

@Composable
fun ScheduledBadge(onClick: () -> Unit, count: Int) {
    // The primary color at 8% alpha tints the background, and the same color at full strength
    // tints the icon and both texts.
    val accent = MaterialTheme.colorScheme.primary
    // Modifier order matters here. The first padding acts as an outer margin, and clip rounds both
    // the tinted background and the ripple area. The last padding insets the content inside the
    // tappable area.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 4.dp).clip(AppShapes.rounded)
            .background(accent.copy(alpha = 0.08f), RectangleShape).clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(FolderIcons.icon(), null, tint = accent, modifier = Modifier.size(18.dp))
        // weight(1f) gives the label the leftover width, which pushes the chevron to the far end.
        Text(LocalizedText.pick("Отложенные: $count", "Scheduled: $count"), color = accent, style = MaterialTheme.typography.labelLarge, modifier = Modifier.weight(1f))
        Text("›", color = accent, style = MaterialTheme.typography.titleMedium)
    }
}

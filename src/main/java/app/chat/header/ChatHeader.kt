package app.chat.header

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat4.ChatMessage
import coil.compose.AsyncImage

/**
 * The chat thread's header (ChatScreenSlot kind 2 computes its texts): avatar with the online dot,
 * the title, and the subtitle (typing, recording, last seen or the chat's kind), in the accent
 * colour while someone types or records or the peer is online. A tap opens the conversation info.
 * Called in the compiled form (arguments, then the composer and the change flags).
 */
@Suppress("UNUSED_PARAMETER")
fun ChatHeader(
    avatar: String?,
    reminderMessage: ChatMessage?,
    online: Boolean,
    title: String,
    subtitle: String,
    highlight: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    val content: @Composable () -> Unit = { Header(avatar, online, title, subtitle, highlight, onClick) }
    // A compiled composable lambda takes the composer and the change flags as its arguments.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed)
}

@Composable
private fun Header(avatar: String?, online: Boolean, title: String, subtitle: String, highlight: Boolean, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    Row(
        Modifier.clickable(onClick = onClick).testTag("chat-header"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box {
            Box(Modifier.size(36.dp).clip(CircleShape).background(colors.secondaryContainer), contentAlignment = Alignment.Center) {
                if (avatar != null) {
                    AsyncImage(avatar, null, Modifier.size(36.dp), contentScale = ContentScale.Crop)
                } else {
                    Text(title.take(1).uppercase(), style = MaterialTheme.typography.titleSmall)
                }
            }
            if (online) {
                Box(Modifier.align(Alignment.BottomEnd).size(10.dp).clip(CircleShape).background(colors.primary))
            }
        }
        Column {
            Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
            if (subtitle.isNotEmpty()) {
                Text(
                    subtitle,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                    color = if (highlight) colors.primary else colors.onSurfaceVariant,
                )
            }
        }
    }
}

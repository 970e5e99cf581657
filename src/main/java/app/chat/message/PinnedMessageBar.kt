package app.chat.message

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chat4.ChatMessage
import app.locale.StringResources
import com.mirafen.data.remote.dto.PinnedMessageDto

/**
 * The chat thread's pinned bar (ConversationScaffoldContent; ContentRouter 1 is its restart body):
 * the latest pin, its text from the pin or from the loaded message; a tap jumps to it, the list
 * button opens the pinned sheet ("Закреплённые"). Nothing when the chat has no pins. An extension
 * in its own file, beside the object's members.
 */
@Composable
fun ChatComposables.PinnedMessageBar(
    pinned: List<PinnedMessageDto>,
    messages: List<ChatMessage>,
    onPinnedClick: (Long) -> Unit,
    onOpenPinSheet: () -> Unit,
    modifier: Modifier?,
) {
    val latest = pinned.lastOrNull() ?: return
    val text = latest.content ?: messages.firstOrNull { it.id == latest.id }?.content ?: ""
    Row(
        (modifier ?: Modifier).fillMaxWidth().clickable { onPinnedClick(latest.id) }
            .padding(horizontal = 12.dp, vertical = 6.dp).testTag("pinned-bar"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f)) {
            val title = StringResources.localized("Закреплённые")
            Text(
                if (pinned.size > 1) "$title (${pinned.size})" else title,
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
            )
            Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClick = onOpenPinSheet) { Icon(Icons.AutoMirrored.Filled.List, StringResources.localized("Закреплённые")) }
    }
}

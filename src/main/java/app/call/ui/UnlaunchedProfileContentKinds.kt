/*
 * Draws the list of people who reacted to one message, with optional chips that filter it by
 * reaction kind. The constructor stores the grouped rows, the chat UI state, a filter state, the
 * view model and the message. invoke reads each of them back by cast and builds a Column from
 * them. The filter state carries the selection: null shows every reaction, and a key shows only
 * the rows whose reactionKey equals it. Tapping a chip writes that state, and the visible list is
 * recomputed from it. Each row can offer removing the user's own reaction and opening a chat with
 * the person who reacted.
 */
package app.call.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.chat.message.UserAvatar
import app.chat4.ChatMessage
import app.chat4.ChatUiState
import app.chat4.ConversationViewModel
import app.chat4.ReactionActionLabels
import app.chat4.ReactionUserRow
import app.call.CallState
import app.call.CallStatus
import app.call.CallViewModel
import app.settings.ContactLinkLabels
import app.settings.ContactLinkUiState
import app.settings.copyLinkToClipboard
import app.settings.shareLink

// The reaction-list (mode 1) screen of the merged ProfileContent, moved out of the build with its
// text unchanged: nothing constructs it, and it reads members of another version's ChatUiState and
// ReactionUserRow that are not in the tree.

private class UnlaunchedProfileContentKinds {
    /**
     * The parameter names and the stored fields cross over: the groups list is stored in context
     * and the view model in callback. invoke casts them back the same way, so these assignments
     * and those casts must change together.
     */
    constructor(
        callback: List<Pair<Long, List<ReactionUserRow>>>,
        state: MutableState<ChatUiState>,
        sharedState: MutableState<Long?>,
        context: ConversationViewModel,
        payload: ChatMessage
    ) {
        // Mode 1 is the only case invoke handles. Any other mode draws nothing.
        mode = 1
        this.state = state
        this.sharedState = sharedState
        this.context = callback
        this.callback = context
        this.payload = payload
    }

    /**
     * invoke only lays out the UI. Every action runs later, through the closures handed to the
     * chips and buttons.
     */
    fun invoke() {
            when (mode) {
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val groups = context as List<Pair<Long, List<ReactionUserRow>>>
                    @Suppress("UNCHECKED_CAST")
                    val state = state as MutableState<ChatUiState>
                    @Suppress("UNCHECKED_CAST")
                    val selectedFilter = sharedState as MutableState<Long?>
                    val viewModel = callback as ConversationViewModel
                    val message = payload as ChatMessage
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The placeholder depends on the full reactionUsers list, not on groups.
                        // An empty state shows the placeholder whatever groups holds.
                        if (state.value.reactionUsers.isEmpty()) {
                            Text(app.locale.StringResources.translate("Пока нет реакций"))
                        } else {
                            // Filter chips appear only when there is more than one reaction kind.
                            if (groups.size > 1) {
                                // The chip row scrolls sideways so that any number of reaction
                                // kinds fits.
                                Row(
                                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                                ) {
                                    // The "all" chip is selected while the filter is null, and its
                                    // label is the total row count, for example "5" for five
                                    // users.
                                    FilterChip(
                                        selected = selectedFilter.value == null,
                                        onClick = { selectedFilter.value = null },
                                        label = { Text(state.value.reactionUsers.size.toString()) }
                                    )
                                    // Each group gets one chip. Its key is written into the filter
                                    // state on tap, which narrows the list below.
                                    for ((key, rows) in groups) {
                                        // first() throws on an empty group, so every group must
                                        // hold at least one row. The label is the first row's
                                        // emoji text, or its reaction string, followed by the
                                        // count: a group of three rows whose first has emojiText
                                        // "x" reads "x 3".
                                        val first = rows.first()
                                        FilterChip(
                                            selected = selectedFilter.value == key,
                                            onClick = { selectedFilter.value = key },
                                            label = { Text((first.emojiText ?: first.reaction.orEmpty()) + " " + rows.size) }
                                        )
                                    }
                                }
                            }
                            // For example, take five rows where three have key 1 and two have key
                            // 2. With the filter null all five show; after tapping the key-2 chip
                            // only those two show.
                            val visibleRows = if (selectedFilter.value == null) {
                                state.value.reactionUsers
                            } else {
                                state.value.reactionUsers.filter { it.reactionKey == selectedFilter.value }
                            }
                            // The list is capped at 360dp tall and scrolls when it is longer.
                            Column(
                                modifier = Modifier
                                    .heightIn(max = 360.dp)
                                    .verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                for (row in visibleRows) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The avatar gets the row's image URL and name at a fixed
                                        // 32dp size.
                                        UserAvatar(row.avatarUrl, row.userName, size = 32.dp)
                                        Text(
                                            row.userName,
                                            Modifier.weight(1f),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = MaterialTheme.typography.bodyMedium
                                        )
                                        // A non-blank image URL wins. Otherwise the row falls back
                                        // to emojiText, then the reaction string, then an empty
                                        // string.
                                        if (!row.reactionImageUrl.isNullOrBlank()) {
                                            AsyncImage(
                                                model = row.reactionImageUrl,
                                                contentDescription = row.reaction,
                                                modifier = Modifier.size(18.dp)
                                            )
                                        } else {
                                            Text(row.emojiText ?: row.reaction ?: "")
                                        }
                                        // The remove button appears only on the current user's
                                        // rows, and it passes the message rather than the row.
                                        if (row.isOwn) {
                                            TextButton(
                                                onClick = { viewModel.removeMyReaction(message) },
                                                content = ReactionActionLabels.remove
                                            )
                                        }
                                        // Open-chat is offered only when the row has a userId, and
                                        // the whole row is handed to the view model.
                                        if (row.userId != null) {
                                            TextButton(
                                                onClick = { viewModel.openChatWith(row) },
                                                content = ReactionActionLabels.openChat
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
    }
}

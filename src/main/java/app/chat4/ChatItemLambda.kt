package app.chat4

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.chat.ui3.MediaItem

/**
 * Two-argument callback of the conversation screen: opens the media viewer ([kind] 0)
 * or merges a stored message with an incoming one.
 */
class ChatItemLambda(val viewModel: ConversationViewModel, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val siblings = first as List<MediaItem>
            val index = second as Int
            val url = siblings.getOrNull(index)?.url.orEmpty()
            // Audio stops before the viewer opens.
            viewModel.audioPlayback.close()
            viewModel.uiState.update {
                // The index is clamped for the viewer; an empty list gives 0. A missing index
                // gives an empty url.
                it.copy(mediaViewer = Pair(siblings, index.coerceIn(0, (siblings.size - 1).coerceAtLeast(0))))
            }
            viewModel.viewModelScope.launch {
                viewModel.loadViewerMedia(siblings, index, url)
            }
            Unit
        }
        else -> {
            val current = first as ChatMessage
            val incoming = second as ChatMessage
            val prevRead = current.readReceipt == "read"
            val prevReactions = current.reactions
            var resolvedIncoming = incoming
            // Once a message is read, a non-read receipt from an incoming copy stays read.
            if (prevRead && resolvedIncoming.readReceipt != "read") resolvedIncoming = resolvedIncoming.copy(readReceipt = "read")
            val pending = viewModel.pendingLocalIds
            // While the id is pending locally, local reactions are kept rather than merged.
            val finalReactions = if (current.id in pending.keys) prevReactions else mergeReactions(prevReactions, resolvedIncoming.reactions)
            resolvedIncoming.copy(reactions = finalReactions)
        }
    }
}

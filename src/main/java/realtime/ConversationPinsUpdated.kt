/*
 * Event payload carrying a conversation's id with its list of pinned messages.
 */
package realtime

import com.mirafen.data.remote.dto.PinnedMessageDto

data class ConversationPinsUpdated(
    val conversationId: Long,
    val pinnedMessages: List<PinnedMessageDto>
) : CallEvent

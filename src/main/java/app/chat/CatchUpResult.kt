package app.chat

import com.mirafen.data.remote.dto.MessageDto

/**
 * Messages fetched for the conversation with [conversationId].
 */
data class CatchUpResult(
    val conversationId: Long,
    val messages: List<MessageDto>,
)

package app.chat

/**
 * Messages fetched for the conversation with [conversationId].
 */
data class CatchUpResult(
    val conversationId: Long,
    val messages: List<MessageDto>,
)

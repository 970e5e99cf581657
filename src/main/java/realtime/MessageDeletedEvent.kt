package realtime

/**
 * A message deleted on the server; the chat drops it and the list rewrites a matching preview.
 */
data class MessageDeletedEvent(
    val conversationId: Long,
    val messageId: Long,
) : CallEvent

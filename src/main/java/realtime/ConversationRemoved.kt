package realtime

/**
 * The server's ConversationDeleted: the conversation is gone for this user (deleted, or the user
 * left or was removed), so the chat list drops it.
 */
data class ConversationRemoved(
    val id: Long,
) : CallEvent

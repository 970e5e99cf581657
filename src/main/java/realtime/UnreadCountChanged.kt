package realtime

/**
 * The server's MentionsUpdated: the number of unread mentions of this user in a conversation.
 */
data class UnreadCountChanged(
    val conversationId: Long,
    val unreadCount: Int,
) : CallEvent

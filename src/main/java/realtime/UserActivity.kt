package realtime

/**
 * Realtime event reporting an action by one user in one conversation.
 */
data class UserActivity(
    val conversationId: Long,
    val userId: Long,
    val action: String,
    val name: String
) : CallEvent

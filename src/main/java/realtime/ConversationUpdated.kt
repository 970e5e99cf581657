package realtime

/**
 * Only conversationId is non-null, so every other field may arrive without a value.
 */
data class ConversationUpdated(
    val conversationId: Long,
    val name: String?,
    val avatar: String?,
    val description: String?,
    val type: String?,
    val userRole: String?,
    val isOwner: Boolean?,
    val canSendMessages: Boolean?,
    val membersCanPin: Boolean?,
    val canPin: Boolean?,
) : CallEvent

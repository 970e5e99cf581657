package app.emoji.sync

/**
 * A cached conversation and the highest server message id cached for it; catch-up fetches the
 * messages after it (0 when nothing readable is cached).
 */
data class ConversationHighWaterMark(
    val conversationId: Long,
    val maxMessageId: Long,
)

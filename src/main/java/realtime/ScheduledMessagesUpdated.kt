package realtime

/**
 * The number of messages still scheduled in a conversation after one was added, sent or removed.
 */
data class ScheduledMessagesUpdated(
    val conversationId: Long,
    val pendingCount: Int,
) : CallEvent

/*
 * Ties a conversation to a typing user whose id and name may be null.
 */
package realtime

data class Typing(
    val conversationId: Long,
    val userId: Long?,
    val userName: String?,
) : CallEvent

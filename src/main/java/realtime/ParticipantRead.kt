/*
 * Links a user id to a conversation, with a nullable lastReadAt string.
 */
package realtime

data class ParticipantRead(
    val conversationId: Long,
    val userId: Long,
    val lastReadAt: String?,
) : CallEvent

/*
 * Event payload for a call's end, with optional reason and ending user id.
 */
package realtime

data class CallEnded(
    val callId: String?,
    val conversationId: Long,
    val reason: String?,
    val byUserId: Long?
) : CallEvent

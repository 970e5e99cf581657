/*
 * Event payload telling that a call in a conversation was answered.
 */
package realtime

data class CallAnswered(
    val callId: String?,
    val conversationId: Long
) : CallEvent

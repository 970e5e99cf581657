/*
 * Event payload for an incoming call, carrying conversation details, room, mode, ring TTL and
 * caller details; RealtimeManager subscribes to its conversation.
 */
package realtime

data class CallStarted(
    val callId: String?,
    val conversationId: Long,
    val conversationType: String?,
    val conversationName: String?,
    val conversationAvatar: String?,
    val room: String?,
    val mode: String?,
    val ringTtl: Int?,
    val callerId: Long?,
    val callerName: String?,
    val callerAvatar: String?
) : CallEvent

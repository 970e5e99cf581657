/*
 * Event payload giving the end of a conversation's mute as an optional string.
 */
package realtime

data class ConversationMuted(
    val conversationId: Long,
    val mutedUntil: String?
) : CallEvent

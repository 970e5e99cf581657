/*
 * Chat event reporting progress for a conversation item identified by clientId.
 */
package app.chat

data class Progress(
    val conversationId: Long,
    val clientId: String,
    val progress: Float
) : ChatEvent()

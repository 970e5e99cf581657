/*
 * Carries a delivered chat message with its conversation and client ids as a ChatEvent, compared
 * field by field by value.
 */
package app.chat

import com.mirafen.data.remote.dto.MessageDto

class DeliveredEvent(
    val conversationId: Long,
    val clientId: String,
    val message: MessageDto
) : ChatEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DeliveredEvent &&
            conversationId == other.conversationId &&
            clientId == other.clientId &&
            message == other.message
    }
    /**
     * Folds the three field hashes with multiplier 31, so events that are equal always hash alike.
     */
    override fun hashCode(): Int =
        31 * (31 * conversationId.hashCode() + clientId.hashCode()) + message.hashCode()
    override fun toString(): String =
        "Delivered(conversationId=$conversationId, clientId=$clientId, message=$message)"
}

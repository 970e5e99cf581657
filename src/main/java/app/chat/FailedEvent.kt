/*
 * Reports a failed send for one client id in a conversation as a ChatEvent, with optional error
 * text and a transient flag, compared by value.
 */
package app.chat

class FailedEvent(
    val conversationId: Long,
    val clientId: String,
    val error: String?,
    val isTransient: Boolean
) : ChatEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FailedEvent && conversationId == other.conversationId &&
            clientId == other.clientId && error == other.error && isTransient == other.isTransient
    }
    /**
     * A null error adds 0, and the flag adds 1231 or 1237, matching Java's Boolean.hashCode for
     * true and false.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * conversationId.hashCode() + clientId.hashCode()) + (error?.hashCode() ?: 0)) +
            (if (isTransient) 1231 else 1237)
    override fun toString(): String =
        "Failed(conversationId=$conversationId, clientId=$clientId, error=$error, transient=$isTransient)"
}

/*
 * Wraps a chat message as a list row.
 */
package app.chat4

data class MessageItem(val message: ChatMessage) : ListItem() {
    /**
     * A message with more than one album id is keyed by group id and first album id; otherwise
     * clientId is used, else "id-" plus the id.
     */
    override fun stableKey(): String = when {
        message.albumIds.size > 1 -> "album-${message.groupId}-${message.albumIds.first()}"
        else -> message.clientId ?: "id-${message.id}"
    }

    override fun toString(): String = "Msg(message=$message)"
}

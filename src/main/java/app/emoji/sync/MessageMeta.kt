/*
 * Timestamp, reply target and sync flag for a message, with a compact toString.
 */
package app.emoji.sync

data class MessageMeta(
    val timestamp: Long,
    val replyToId: Long?,
    val synced: Boolean,
) {
    override fun toString(): String = "Meta(ts=$timestamp, replyToId=$replyToId, synced=$synced)"
}

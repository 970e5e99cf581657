package app.conversation

import java.util.concurrent.ConcurrentHashMap

/**
 * Holds back a second message notification for the same chat within a short window. Push and
 * realtime can both deliver one message, and a burst of messages should alert once; both paths
 * share this one gate.
 */
class NotifyGate {
    // Chat id to the wall-clock time its last notification was shown.
    private val lastNotifiedAt = ConcurrentHashMap<Long, Long>()

    fun isThrottled(conversationId: Long): Boolean {
        val last = lastNotifiedAt[conversationId] ?: return false
        val elapsed = System.currentTimeMillis() - last
        // A clock set back makes elapsed negative; that counts as outside the window rather than
        // holding the chat back until the clock catches up.
        return elapsed in 0L until WINDOW_MS
    }

    /** The push service's name for [isThrottled]. */
    fun isSuppressed(conversationId: Long): Boolean = isThrottled(conversationId)

    fun recordNotified(conversationId: Long) {
        lastNotifiedAt[conversationId] = System.currentTimeMillis()
        // Entries past the window no longer hold anything back, so they are dropped to keep the
        // map small.
        if (lastNotifiedAt.size > PRUNE_AT) {
            val cutoff = System.currentTimeMillis() - WINDOW_MS
            lastNotifiedAt.entries.removeIf { it.value < cutoff }
        }
    }

    companion object {
        private const val WINDOW_MS = 3_000L
        private const val PRUNE_AT = 64

        @JvmStatic
        fun markNotified(gate: NotifyGate, conversationId: Long) = gate.recordNotified(conversationId)
    }
}

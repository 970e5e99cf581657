package app.settings.transition

import java.time.Instant
import java.time.OffsetDateTime

/** Helpers that MuteStore shares with the chat list's folder row. */
object FolderIcon {
    /** A muted-until time mutes the chat only while it lies ahead; one that doesn't parse never does. */
    @JvmStatic
    fun isMutedUntilValid(mutedUntil: String): Boolean {
        val until = runCatching { Instant.parse(mutedUntil) }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(mutedUntil).toInstant() }.getOrNull()
            ?: return false
        return until.isAfter(Instant.now())
    }
}

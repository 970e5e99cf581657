package app.settings.transition

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector
import java.time.Instant
import java.time.OffsetDateTime

/** Helpers that MuteStore shares with the chat list's folder row. */
object FolderIcon {
    /** The search fields' leading icon in the creation screens (app.chat6.ScreenSection). */
    @JvmStatic
    fun getIcon(): ImageVector = Icons.Default.Search

    /** Beside "Найти каналы" in the chat list's create menu. */
    @JvmStatic
    val searchIcon: ImageVector get() = getIcon()

    /** The close and cancel glyph of the thread's search bar and composer (ChatActionLambda2). */
    @JvmStatic
    val closeIcon: ImageVector get() = Icons.Default.Close

    /** A muted-until time mutes the chat only while it lies ahead; one that doesn't parse never does. */
    @JvmStatic
    fun isMutedUntilValid(mutedUntil: String): Boolean {
        val until = runCatching { Instant.parse(mutedUntil) }.getOrNull()
            ?: runCatching { OffsetDateTime.parse(mutedUntil).toInstant() }.getOrNull()
            ?: return false
        return until.isAfter(Instant.now())
    }
}

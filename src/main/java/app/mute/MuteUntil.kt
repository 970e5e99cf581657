package app.mute

import java.time.Duration
import java.time.Instant
import java.time.format.DateTimeFormatter

/** Which label a mute end time gets (MediaUtils.muteUntilLabel). */
enum class MuteUntilKind {
    TODAY,
    TOMORROW,
    DATE,
}

/** A mute end time as its kind and its formatted time or date. */
data class MuteUntilLabel(val kind: MuteUntilKind, val text: String)

object MuteTimeFormat {
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    /**
     * Mutes ending later than this count as forever: "forever" is sent as 9999 hours, while the
     * longest timed mute is one day.
     */
    val foreverThreshold: Instant
        get() = Instant.now().plus(Duration.ofDays(365))
}

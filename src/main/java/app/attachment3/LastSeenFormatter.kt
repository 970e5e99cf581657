/*
 * Builds the "last seen" line for a contact. With no timestamp it falls back to coarse presence
 * buckets; otherwise elapsed time picks the wording: online, minutes ago, today, yesterday, a date
 * in this year with a clock time, or a full date. parseTimestamp is shared with DateLabels and
 * returns 0 when no supported format matches.
 */
package app.attachment3

import app.locale.StringResolver
import app.settings.transition.logFailure
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

object LastSeenFormatter {
  fun formatLastSeen(nowMs: Long, isoLastSeen: String?, presence: String?): String {
    // Only exactly "en" gives English; every other language gets Russian, the reverse of the test
    // DateLabels uses.
    val en = StringResolver.currentLanguage() == "en"
    if (isoLastSeen.isNullOrBlank()) {
      // Null and empty presence give an empty string, while any unrecognised non-empty value reads
      // as a long time ago.
      return when (presence) {
        null -> ""
        "recently" -> if (en) "last seen recently" else "в сети недавно"
        "week" -> if (en) "last seen within a week" else "в сети на этой неделе"
        "month" -> if (en) "last seen within a month" else "в сети в этом месяце"
        "" -> ""
        else -> if (en) "last seen a long time ago" else "давно не в сети"
      }
    }
    val epochMs = parseTimestamp(isoLastSeen)
    if (epochMs <= 0L) {
      return if (en) "last seen a long time ago" else "давно не в сети"
    }
    // A timestamp later than nowMs gives a negative difference and so reads as online.
    val diffSec = (nowMs - epochMs) / 1000.0
    if (diffSec < 180) return if (en) "online" else "в сети"
    if (diffSec < 3600) {
      // For example, 3599 seconds gives 59 minutes, and 200 seconds gives 3.
      val mins = maxOf(1, (diffSec / 60).toInt())
      if (en) return "last seen $mins ${if (mins == 1) "minute" else "minutes"} ago"
      return "в сети $mins ${ruPlural(mins, "минуту", "минуты", "минут")} назад"
    }

    val zone = ZoneId.systemDefault()
    val exact = Instant.ofEpochMilli(epochMs).atZone(zone)
    val now = Instant.ofEpochMilli(nowMs).atZone(zone)
    val clock = DateTimeFormatter.ofPattern("HH:mm").format(exact)
    // Counts calendar days in the system zone, so 23:50 to 00:10 across midnight is 1 and reads as
    // yesterday even though only 20 minutes passed.
    val dayDiff = ChronoUnit.DAYS.between(exact.toLocalDate(), now.toLocalDate())
    val locale = if (en) Locale.ENGLISH else Locale.forLanguageTag("ru")

    return when {
      dayDiff == 0L -> {
        if (en) "last seen today at $clock" else "в сети сегодня в $clock"
      }

      dayDiff == 1L -> {
        if (en) "last seen yesterday at $clock" else "в сети вчера в $clock"
      }

      exact.year == now.year -> {
        val day = DateTimeFormatter.ofPattern("d MMM", locale).format(exact)
        if (en) "last seen $day at $clock" else "в сети $day в $clock"
      }

      else -> {
        val full = DateTimeFormatter.ofPattern("d MMM yyyy", locale).format(exact)
        if (en) "last seen $full" else "в сети $full"
      }
    }
  }

  // Russian noun form for a count: 1 -> one, 2..4 -> few, otherwise many (11..19 always many)
  private fun ruPlural(count: Int, one: String, few: String, many: String): String {
    // For example, 21 gives one, 22 gives few, 25 gives many, and 112 gives many because its last
    // two digits are 12.
    val mod100 = Math.abs(count) % 100
    val mod10 = mod100 % 10
    if (mod100 in 11..19) return many
    return when {
      mod10 == 1 -> one
      mod10 in 2..4 -> few
      else -> many
    }
  }

  fun parseTimestamp(value: String?): Long {
    if (value.isNullOrBlank()) return 0L

    val raw = value.trim()
    // Tries an ISO instant, then an ISO offset date-time, then a space-separated local time read
    // as UTC, then the explicit pattern read as UTC. Each failed attempt is logged, so input that
    // only the third form accepts logs two failures.
    return runCatching { Instant.parse(raw).toEpochMilli() }
      .onFailure { logFailure(it) }
      .recoverCatching { OffsetDateTime.parse(raw).toInstant().toEpochMilli() }
      .onFailure { logFailure(it) }
      .recoverCatching { Instant.parse(raw.replace(' ', 'T') + "Z").toEpochMilli() }
      .onFailure { logFailure(it) }
      .recoverCatching {
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        java.time.LocalDateTime.parse(raw, fmt).toInstant(ZoneOffset.UTC).toEpochMilli()
      }
      .onFailure { logFailure(it) }
      .getOrDefault(0L)
  }
}

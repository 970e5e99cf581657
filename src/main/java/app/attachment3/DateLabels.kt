/*
 * Turns message timestamps into day-separator labels and short list-time labels by comparing
 * calendar dates in the device's default zone. Both label methods parse through
 * LastSeenFormatter.parseTimestamp and return an empty string when that gives no positive time.
 * Formatters come from a shared cache keyed by language and pattern, so month and weekday names
 * follow the language current at each call.
 */
package app.attachment3

import app.locale.StringResolver
import app.locale.StringResources
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object DateLabels {

  val formatterCache =
    ConcurrentHashMap<String, DateTimeFormatter>()

  /**
   * Any language other than exactly "ru" gets English names. The key joins language and pattern,
   * e.g. "ru|d MMMM yyyy", so switching language never reuses a formatter built for the other
   * locale.
   */
  fun formatterFor(pattern: String): DateTimeFormatter {
    val loc = if (StringResolver.currentLanguage() == "ru") Locale.forLanguageTag("ru") else Locale.ENGLISH
    val key = "${loc.language}|$pattern"
    return formatterCache.getOrPut(key) { DateTimeFormatter.ofPattern(pattern, loc) }
  }

  fun systemZone(): ZoneId = ZoneId.systemDefault()

  fun dayLabel(nowMs: Long, createdAt: String?): String {
    val ts = LastSeenFormatter.parseTimestamp(createdAt)
    if (ts <= 0L) return ""

    val msgDate = Instant.ofEpochMilli(ts)
      .atZone(systemZone())
      .toLocalDate()

    val today = Instant.ofEpochMilli(nowMs)
      .atZone(systemZone())
      .toLocalDate()

    // Dates are compared as calendar days, not 24-hour spans, so a message from 23:59 the previous
    // evening reads as yesterday.
    return when {
      msgDate == today ->
        StringResources.t("Сегодня")

      msgDate == today.minusDays(1) ->
        StringResources.t("Вчера")

      else ->
        msgDate.format(
          formatterFor(
            if (StringResolver.currentLanguage() == "ru") "d MMMM yyyy" else "MMMM d, yyyy"
          )
        )
    }
  }

  fun timeLabel(nowMs: Long, createdAt: String?): String {
    val ts = LastSeenFormatter.parseTimestamp(createdAt)
    if (ts <= 0L) return ""

    val msgTime = Instant.ofEpochMilli(ts)
      .atZone(systemZone())

    val msgDay = msgTime.toLocalDate()

    val today = Instant.ofEpochMilli(nowMs)
      .atZone(systemZone())
      .toLocalDate()

    return when {
      msgDay == today ->
        msgTime.format(formatterFor("HH:mm"))

      // With today the 10th, dates from the 4th through the 9th show an abbreviated weekday; the
      // 3rd and earlier fall through to day and month.
      msgDay.isAfter(today.minusDays(7)) ->
        msgTime.format(formatterFor("EEE"))

      else ->
        msgTime.format(
          formatterFor(
            if (StringResolver.currentLanguage() == "ru") "dd.MM" else "MM/dd"
          )
        )
    }
  }
}

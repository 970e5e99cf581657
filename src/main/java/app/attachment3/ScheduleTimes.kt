/*
 * Gives the next 08:00 in the system default zone as an ISO instant string. When it is exactly
 * 08:00 or later, tomorrow's 08:00 is used. Also holds a shared HH:mm formatter.
 */
package app.attachment3

import java.time.Instant
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

internal object ScheduleTimes {
  val timeFormat = DateTimeFormatter.ofPattern("HH:mm")
  val farFuture = Instant.parse("2036-01-01T00:00:00Z")

  @JvmStatic
  fun nextMorningInstant(): String {
    val zonedNow = ZonedDateTime.now()
    val todayAt8 = zonedNow.toLocalDate().atTime(LocalTime.of(8, 0)).atZone(zonedNow.zone)
    val next = if (todayAt8.isAfter(zonedNow)) todayAt8 else zonedNow.toLocalDate().plusDays(1).atTime(LocalTime.of(8, 0)).atZone(zonedNow.zone)
    return next.toInstant().toString()
  }
}

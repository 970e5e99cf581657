/*
 * Joins a picked time with a fixed date and passes the resulting UTC instant string to
 * onDateTimeSelected.
 */
package app.attachment3

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.time.LocalDateTime
import java.time.ZoneId

class DateTimeSetListener(
    val year: Int,
    val month: Int,
    val day: Int,
    val onDateTimeSelected: (String) -> Unit
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // The +1 turns a 0-based month into java.time's 1-based month.
        val serverLocalTime = LocalDateTime.of(year, month + 1, day, hourOfDay, minute)
        // The device zone sets the offset: 10:00 in UTC+3 becomes 07:00:00Z.
        onDateTimeSelected(serverLocalTime.atZone(ZoneId.systemDefault()).toInstant().toString())
    }
}

package uk.co.valroro.lib.design.datepicker

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.view.View
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Asks for a date, then a time, in the device time zone. Cancelling either step reports nothing.
 */
class DateTimePickerDialog internal constructor(private val anchor: View) {

    /** The last picked value; the next [show] starts from it. */
    private var selected: ZonedDateTime? = null

    fun show(onPicked: (ZonedDateTime?) -> Unit) {
        val context = anchor.context
        val initial = selected ?: ZonedDateTime.now().plusHours(1)
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                val date = LocalDate.of(year, month + 1, dayOfMonth)
                TimePickerDialog(
                    context,
                    { _, hourOfDay, minute ->
                        val picked = ZonedDateTime.of(date, LocalTime.of(hourOfDay, minute), ZoneId.systemDefault())
                        selected = picked
                        onPicked(picked)
                    },
                    initial.hour,
                    initial.minute,
                    DateFormat.is24HourFormat(context)
                ).show()
            },
            initial.year,
            initial.monthValue - 1,
            initial.dayOfMonth
        ).apply {
            // Past dates cannot be picked.
            datePicker.minDate = System.currentTimeMillis()
        }.show()
    }
}

fun createDateTimePickerDialog(anchor: View): DateTimePickerDialog = DateTimePickerDialog(anchor)

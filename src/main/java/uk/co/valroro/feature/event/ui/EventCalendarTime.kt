package uk.co.valroro.feature.event.ui

/**
 * Holds the day of the week, day of the month, and month of an event date.
 */
data class EventCalendarTime(
    val dayOfWeek: String,
    val dayOfMonth: String,
    val month: String,
)

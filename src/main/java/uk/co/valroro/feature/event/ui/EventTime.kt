/*
 * Holds an event's display day and an optional hour text.
 */
package uk.co.valroro.feature.event.ui

data class EventTime(
    val day: CharSequence,
    val hour: CharSequence?,
)

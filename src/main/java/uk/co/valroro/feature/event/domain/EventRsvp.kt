package uk.co.valroro.feature.event.domain

/**
 * The user's answer to an event; names match the API's RSVP values.
 */
enum class EventRsvp {
    GOING,
    INTERESTED,
    NOT_GOING
}

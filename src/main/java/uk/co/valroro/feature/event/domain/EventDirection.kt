package uk.co.valroro.feature.event.domain

/**
 * Whether an event was listed among the upcoming or the past events; the lowercase name is the
 * API's list filter.
 */
enum class EventDirection {
    FUTURE,
    PAST
}

/*
 * Gson wrapper for the event_rsvps list; SetEventsRsvp reads a null list as empty.
 */
package uk.co.valroro.feature.event.data

import com.google.gson.annotations.SerializedName

data class UserEventsRsvpDto(
    @SerializedName("event_rsvps")
    val eventRsvps: List<UserEventRsvpDto>? = null
)

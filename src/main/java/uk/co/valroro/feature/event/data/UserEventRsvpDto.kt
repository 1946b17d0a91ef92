/*
 * Gson model of one user's RSVP to an event; eventId is the key SetEventsRsvp uses to match it to
 * an event.
 */
package uk.co.valroro.feature.event.data

import com.google.gson.annotations.SerializedName

data class UserEventRsvpDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("event_id")
    val eventId: String? = null,
    @SerializedName("value")
    val value: RsvpValue? = null,
    @SerializedName("alert_before_seconds")
    val alertBeforeSeconds: Long? = null
)

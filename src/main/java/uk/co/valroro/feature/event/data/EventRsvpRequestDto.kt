package uk.co.valroro.feature.event.data

import com.google.gson.annotations.SerializedName

/**
 * The body that sets the current user's RSVP; a null [alertBeforeSeconds] asks for no reminder.
 */
data class EventRsvpRequestDto(
    @SerializedName("value")
    val value: RsvpValue,
    @SerializedName("alert_before_seconds")
    val alertBeforeSeconds: Long? = null
)

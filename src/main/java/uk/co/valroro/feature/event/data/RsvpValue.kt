package uk.co.valroro.feature.event.data

import com.google.gson.annotations.SerializedName

/**
 * An RSVP value as the API sends and accepts it; constant names match [uk.co.valroro.feature.event.domain.EventRsvp].
 */
enum class RsvpValue {
    @SerializedName("going")
    GOING,

    @SerializedName("interested")
    INTERESTED,

    @SerializedName("not_going")
    NOT_GOING
}

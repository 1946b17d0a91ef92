package uk.co.valroro.feature.event.data

import com.google.gson.annotations.SerializedName

/**
 * The current user's RSVPs across all events.
 */
data class AccountRsvpDto(
    @SerializedName("event_rsvps")
    val eventRsvps: List<EventRsvpEntryDto?>? = null
) {
    /** The RSVPs, without missing entries. */
    fun eventRsvps(): List<EventRsvpEntryDto> = eventRsvps.orEmpty().filterNotNull()

    data class EventRsvpEntryDto(
        /** "going", "interested" or "not_going". */
        @SerializedName("status")
        val status: String? = null,
        /** When the user's reminder fires, in epoch milliseconds. */
        @SerializedName("timestamp")
        val timestamp: Long? = null,
        @SerializedName("event")
        val event: EventDto? = null
    )
}

package uk.co.valroro.feature.event.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.data.AccountDto

/**
 * The RSVP totals of several events. A null list and null entries are both treated as having no
 * RSVPs.
 */
data class EventsRsvpDto(
    @SerializedName("event_rsvps")
    val eventRsvps: List<EventRsvpDto?>? = null
)

/**
 * The RSVP totals of one event: eventId matches it to the event, attendees are the accounts
 * going.
 */
data class EventRsvpDto(
    @SerializedName("event_id")
    val eventId: String? = null,
    @SerializedName("attendees")
    val attendees: List<AccountDto?>? = null,
    @SerializedName("rsvp_yes_count")
    val rsvpYesCount: Int? = null,
    @SerializedName("rsvp_no_count")
    val rsvpNoCount: Int? = null
)

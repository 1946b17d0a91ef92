/*
 * Builds a localized attendance line for an event from its listed attendees and its counts.
 * describe picks event-status wording for public events and RSVP-status wording for all others.
 */
package uk.co.valroro.feature.event.ui

import android.content.Context
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.lib.resources.R

object EventRsvp {

    private fun Event.describeEventStatus(context: Context) = when {
        // With no listed attendees, others is attendeeCount minus one; an attendeeCount of 4 gives
        // 3 and selects the count string.
        attendees.isEmpty() -> when (val others = attendeeCount - 1) {
            0 -> context.getString(R.string.event_status_no_others)
            1 -> context.getString(R.string.event_status_one_other)
            else -> context.getString(R.string.event_status_other_count, others)
        }
        else -> when (val others = otherAttendeeCount - 1) {
            0 -> context.getString(R.string.event_status_attendee_no_others, this.firstAttendeeName)
            1 -> context.getString(R.string.event_status_attendee_one_other, this.firstAttendeeName)
            else -> context.getString(R.string.event_status_attendee_other_count, this.firstAttendeeName, others)
        }
    }

    private fun Event.describeRsvpStatus(context: Context) = when {
        // Exactly two listed and two in total names both of them; the casts require both entries
        // to be Account.
        attendees.size == 2 &&
            attendeeCount == 2 -> context.getString(
            R.string.rsvp_status_two_attendees,
            (attendees[0] as Account).displayName,
            (attendees[1] as Account).displayName
        )
        // Unlike describeEventStatus, this branch uses otherAttendeeCount as is, so 1 yields the
        // one-other string.
        attendees.size >= 1 -> when (otherAttendeeCount) {
            0 -> context.getString(R.string.rsvp_status_attendee_no_others, this.firstAttendeeName)
            1 -> context.getString(R.string.rsvp_status_attendee_one_other, this.firstAttendeeName)
            else -> context.getString(R.string.rsvp_status_attendee_other_count, this.firstAttendeeName, otherAttendeeCount)
        }
        else -> when (attendeeCount) {
            0 -> context.getString(R.string.rsvp_status_no_attendees)
            1 -> context.getString(R.string.rsvp_status_one_attendee)
            else -> context.getString(R.string.rsvp_status_attendee_count, attendeeCount)
        }
    }

    fun Event.describe(context: Context): CharSequence =
        when {
            isPublic -> describeEventStatus(context)
            else -> describeRsvpStatus(context)
        }
}

package uk.co.valroro.feature.event.domain

import org.joda.time.DateTime
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.image.domain.Image

/**
 * An event. [startsAt] is in the event's own zone; [timeZone] is null when the API sent none.
 * [attendees] are the accounts listed as going, [rsvpsYes] and [rsvpsNo] the totals.
 */
data class Event(
    val id: String,
    val title: String,
    val description: String? = null,
    val location: String = "",
    val isOnline: Boolean = false,
    val isPublic: Boolean = false,
    val startsAt: DateTime,
    val hasTime: Boolean = true,
    val timeZone: ApiTimeZone? = null,
    val timezoneMode: Boolean = false,
    val direction: EventDirection = EventDirection.FUTURE,
    val images: List<Image> = emptyList(),
    val buttons: List<EventButton> = emptyList(),
    val groupId: String? = null,
    val hasLivestream: Boolean = false,
    val rsvpEnabled: Boolean = false,
    val canRsvp: Boolean = false,
    val rsvp: EventRsvp? = null,
    val alertBeforeSeconds: Long? = null,
    /** Epoch milliseconds of the reminder the server stored for the user, if any. */
    val userAlarmTime: Long? = null,
    val attendees: List<Account> = emptyList(),
    val rsvpsYes: Int = 0,
    val rsvpsNo: Int = 0,
    val friendsCount: Int = 0
) {
    val name: String
        get() = title

    val startDate: DateTime
        get() = startsAt

    val isRsvpEnabled: Boolean
        get() = rsvpEnabled && canRsvp

    val attendeeCount: Int
        get() = maxOf(rsvpsYes, attendees.size)

    val attendeesCount: Int
        get() = attendeeCount

    /**
     * Attendees besides the first one, who is named.
     */
    val otherAttendeeCount: Int
        get() = (attendeeCount - 1).coerceAtLeast(0)

    /**
     * Attendees not among the listed [attendees].
     */
    val remainingAttendeesCount: Int
        get() = (attendeeCount - attendees.size).coerceAtLeast(0)

    val otherAttendeesCount: Int
        get() = remainingAttendeesCount

    val firstAttendeeName: String
        get() = attendees.firstOrNull()?.displayName.orEmpty()

    /**
     * Reminders are offered on upcoming events the user can RSVP to.
     */
    val isReminderAvailable: Boolean
        get() = remindersEnabled()

    /**
     * When the reminder fires: the server's alarm time, otherwise [alertBeforeSeconds] before the
     * start; null without either.
     */
    val triggerAt: DateTime?
        get() = userAlarmTime?.let { DateTime(it, startsAt.zone) }
            ?: alertBeforeSeconds?.let { startsAt.minusSeconds(it.toInt()) }

    fun remindersEnabled(): Boolean = isRsvpEnabled && direction == EventDirection.FUTURE

    fun reminders(): List<Reminder> = if (remindersEnabled()) Reminder.values().toList() else emptyList()

    /**
     * Only a "going" answer on an event with reminders gets an alarm.
     */
    fun shouldScheduleReminder(): Boolean = remindersEnabled() && rsvp == EventRsvp.GOING

    /**
     * The start in the zone of [now].
     */
    fun startDateTime(now: DateTime = DateTime.now()): DateTime = startsAt.withZone(now.zone)

    fun subtitle(): String = location

    fun findGroup(groups: List<Group>): Group? = groups.firstOrNull { it.id == groupId }

    /**
     * Reminder offsets offered before an event starts.
     */
    enum class Reminder(val seconds: Long) {
        HOUR_1(3600),
        MINUTES_30(1800),
        MINUTES_10(600),
        MINUTES_5(300)
    }
}

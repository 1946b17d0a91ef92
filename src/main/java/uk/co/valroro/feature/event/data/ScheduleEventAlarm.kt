/*
 * Schedules, replaces or cancels the exact reminder alarm for an event and keeps the reminder
 * records in EventAlarmRepository in step. Each alarm is a broadcast to EventReminderReceiver
 * carrying the event id. The same id always yields a matching PendingIntent, which lets cancel
 * find an alarm that was set earlier.
 */
package uk.co.valroro.feature.event.data

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.lib.resources.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.format.ISODateTimeFormat
import timber.log.Timber

class ScheduleEventAlarm @Inject constructor(
    private val application: Application,
    private val eventAlarmRepository: EventAlarmRepository
) {
    private val alarmManager: AlarmManager =
        application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun canScheduleExact(): Boolean {
        // Android 12 and later let the user withhold exact alarms, so the permission is checked
        // there; older versions always allow them.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmManager.canScheduleExactAlarms()
        } else {
            true
        }
    }

    private fun Event.buildReminderText(): CharSequence? {
        val reminderSeconds = alertBeforeSeconds ?: return null
        // Exactly 3600 seconds uses the hour string; any other value is shown in whole minutes,
        // e.g. 900 gives 15 and 90 is truncated to 1.
        return if (reminderSeconds == TimeUnit.HOURS.toSeconds(1)) {
            application.getString(
                R.string.event_reminder_hour,
                title
            )
        } else {
            application.getString(
                R.string.event_reminder_minutes,
                TimeUnit.SECONDS.toMinutes(reminderSeconds),
                title
            )
        }
    }

    /**
     * toInt throws NumberFormatException for an id that is not a plain integer.
     */
    private fun String.toPendingIntent(): PendingIntent {
        val intent = Intent(application, EventReminderReceiver::class.java)
        intent.putExtra("event_id", this)
        Timber.d("toPendingIntent eventId: $this")
        // The numeric event id doubles as the request code
        return PendingIntent.getBroadcast(
            application,
            toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun cancelAlarmForEvent(eventId: String) {
        val pendingIntent = eventId.toPendingIntent()
        alarmManager.cancel(pendingIntent)
        Timber.d("Cancelling alarm for event $eventId")
    }

    fun scheduleAlarmForEvent(event: Event) {
        val pendingIntent = event.id.toPendingIntent()
        val isRsvpEnabled = event.shouldScheduleReminder()
        val triggerAt = event.triggerAt

        // If exact alarms are not allowed, no branch runs, so an alarm set earlier stays in place
        // and the repository is unchanged.
        when {
            // Only the alarm is cancelled here; unlike the null-trigger case, stored reminder
            // records are left alone.
            !isRsvpEnabled -> {
                alarmManager.cancel(pendingIntent)
                Timber.d(
                    "Event ${event.id} with RSVP=${event.rsvp} " +
                        "triggerAt=$triggerAt, " +
                        "reminders=${event.remindersEnabled()} " +
                        "will be cancelled"
                )
            }

            triggerAt == null -> {
                alarmManager.cancel(pendingIntent)
                eventAlarmRepository.removeReminders(setOf(event.id))
                Timber.d("Event ${event.id} has no alertBeforeSeconds, cancelling alarm")
            }

            canScheduleExact() -> {
                // Clears any earlier alarm for this event before setting the new one; RTC_WAKEUP
                // with setExactAndAllowWhileIdle wakes the device even in idle mode.
                alarmManager.cancel(pendingIntent)
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt.millis,
                    pendingIntent
                )
                eventAlarmRepository.addReminder(event.id)
                eventAlarmRepository.saveReminderText(event.id, event.buildReminderText())
                Timber.d(
                    "Scheduled alarm for event ${event.id} at " +
                        triggerAt.toString(ISODateTimeFormat.dateTime())
                )
            }
        }
    }
}

/*
 * Turns an alarm broadcast for one event into a notification titled with the app's label, then
 * clears that event's stored reminder state.
 */
package uk.co.valroro.feature.event.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.account.ui.gcm.NotificationFactory

/**
 * Fired by the alarm [ScheduleEventAlarm] sets: shows the stored reminder of the event and then
 * forgets it.
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class EventReminderReceiver : Hilt_EventReminderReceiver() {

    @Inject lateinit var eventAlarmRepository: EventAlarmRepository

    @Inject lateinit var notificationFactory: NotificationFactory

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt's generated base injects the fields during this call, so they must not be used
        // before it.
        super.onReceive(context, intent)
        // An intent without an event id is ignored, and no stored state is touched.
        val eventId = intent.getStringExtra("event_id") ?: return
        val text = eventAlarmRepository.reminderText(eventId)
        if (text != null) {
            notificationFactory.show(context.applicationInfo.loadLabel(context.packageManager).toString(), text, null, eventId)
        }
        // This runs even when no text was stored, so the id still leaves the scheduled set.
        eventAlarmRepository.removeReminders(setOf(eventId))
    }
}

package uk.co.valroro.feature.event.data

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

/**
 * Remembers, on the device, which events have a reminder alarm scheduled and the text each
 * reminder shows when it fires.
 */
class EventAlarmRepository @Inject constructor(application: Application) {

    private val preferences: SharedPreferences =
        application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** Ids of the events with a scheduled reminder. */
    fun scheduledEventIds(): Set<String> =
        preferences.getStringSet(KEY_EVENT_IDS, null).orEmpty().toSet()

    fun addReminder(eventId: String) {
        preferences.edit().putStringSet(KEY_EVENT_IDS, scheduledEventIds() + eventId).apply()
    }

    /** A null [text] clears the stored text. */
    fun saveReminderText(eventId: String, text: CharSequence?) {
        preferences.edit().apply {
            if (text == null) remove(textKey(eventId)) else putString(textKey(eventId), text.toString())
        }.apply()
    }

    fun reminderText(eventId: String): String? = preferences.getString(textKey(eventId), null)

    /** Forgets the reminders, and their texts, of [eventIds]. */
    fun removeReminders(eventIds: Set<String>) {
        preferences.edit().apply {
            putStringSet(KEY_EVENT_IDS, scheduledEventIds() - eventIds)
            eventIds.forEach { remove(textKey(it)) }
        }.apply()
    }

    fun removeAlarmsForEvents(eventIds: Set<String>) = removeReminders(eventIds)

    private fun textKey(eventId: String) = KEY_TEXT_PREFIX + eventId

    companion object {
        private const val PREFERENCES_NAME = "event_alarms"
        private const val KEY_EVENT_IDS = "scheduled_event_ids"
        private const val KEY_TEXT_PREFIX = "reminder_text_"
    }
}

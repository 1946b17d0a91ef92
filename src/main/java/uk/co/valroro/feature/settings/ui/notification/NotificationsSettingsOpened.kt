/*
 * Analytics event sent when the notification settings screen opens. It has a fixed name and one
 * attribute, "key", whose value is always "android".
 */
package uk.co.valroro.feature.settings.ui.notification

import uk.co.valroro.feature.analytics.Event

internal class NotificationsSettingsOpened : Event() {
    private val key: String = "android"
    override val name: String = "notifications-settings-opened"
    override val attributes: Map<String, String>
        get() = mapOf("key" to key)

    /**
     * Every instance has the same key, so any two instances compare equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationsSettingsOpened) return false
        return key == other.key
    }

    override fun hashCode(): Int = key.hashCode()

    override fun toString(): String = "NotificationsSettingsOpened(key=$key)"
}

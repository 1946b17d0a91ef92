/*
 * Analytics event for a change of notification status. It carries a constant name and, as
 * attributes, the given status string next to the fixed key "android".
 */
package uk.co.valroro.feature.settings.ui.notification

import uk.co.valroro.feature.analytics.Event

internal class NotificationsSettingsStatusChanged(private val status: String) : Event() {
    private val key: String = "android"
    override val name: String = "notifications-settings-status-changed"
    override val attributes: Map<String, String>
        get() = mapOf("key" to key, "status" to status)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationsSettingsStatusChanged) return false
        // Two events are equal when their status strings match, because key is the same constant
        // in every instance.
        if (status != other.status) return false
        return key == other.key
    }

    /**
     * Combines both fields as status hash times 31 plus key hash, which matches the fields used by
     * equals.
     */
    override fun hashCode(): Int = status.hashCode() * 31 + key.hashCode()

    override fun toString(): String = "NotificationsSettingsStatusChanged(status=$status, key=$key)"
}

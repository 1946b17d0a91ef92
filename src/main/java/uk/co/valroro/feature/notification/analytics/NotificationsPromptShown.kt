/*
 * Analytics event named notifications-prompt-shown, carrying key, android by default.
 */
package uk.co.valroro.feature.notification.analytics

import uk.co.valroro.feature.analytics.Event

data class NotificationsPromptShown(val key: String = "android") : Event() {
    private val eventName = "notifications-prompt-shown"

    override val name: String
        get() = eventName

    /**
     * Builds a new one-entry map on each read.
     */
    override val attributes: Map<String, String>
        get() = mapOf("key" to key)
}

/*
 * Analytics event named notifications-prompt-enabled; its single attribute maps key to the
 * constructor value, android by default.
 */
package uk.co.valroro.feature.notification.analytics

import uk.co.valroro.feature.analytics.Event

data class NotificationsPromptEnabled(val key: String = "android") : Event() {
    private val eventName = "notifications-prompt-enabled"

    override val name: String
        get() = eventName

    override val attributes: Map<String, String>
        get() = mapOf("key" to key)
}

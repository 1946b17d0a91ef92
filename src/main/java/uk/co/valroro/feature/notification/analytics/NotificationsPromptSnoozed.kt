/*
 * Analytics event named notifications-prompt-snoozed; being a data class, two instances with the
 * same key compare equal.
 */
package uk.co.valroro.feature.notification.analytics

import uk.co.valroro.feature.analytics.Event

data class NotificationsPromptSnoozed(val key: String = "android") : Event() {
    private val eventName = "notifications-prompt-snoozed"

    override val name: String
        get() = eventName

    override val attributes: Map<String, String>
        get() = mapOf("key" to key)
}

/*
 * Analytics event named notifications-prompt-not-enabled, sending one attribute, key, which is
 * android unless a different value is supplied.
 */
package uk.co.valroro.feature.notification.analytics

import uk.co.valroro.feature.analytics.Event

data class NotificationsPromptNotEnabled(val key: String = "android") : Event() {
    private val eventName = "notifications-prompt-not-enabled"

    override val name: String
        get() = eventName

    override val attributes: Map<String, String>
        get() = mapOf("key" to key)
}

/*
 * Analytics event named notifications-prompt-agreed whose only attribute, key, defaults to android
 * unless the caller passes another value.
 */
package uk.co.valroro.feature.notification.analytics

import uk.co.valroro.feature.analytics.Event

data class NotificationsPromptAgreed(val key: String = "android") : Event() {
    private val eventName = "notifications-prompt-agreed"

    override val name: String
        get() = eventName

    override val attributes: Map<String, String>
        get() = mapOf("key" to key)
}

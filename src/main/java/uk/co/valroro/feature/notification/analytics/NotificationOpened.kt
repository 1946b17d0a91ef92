/*
 * Analytics event with the fixed name notification-opened, whose only attribute sends
 * pushNotificationId under the key push_notification_id.
 */
package uk.co.valroro.feature.notification.analytics

import uk.co.valroro.feature.analytics.Event

data class NotificationOpened(val pushNotificationId: String) :
    Event() {
    private val eventName = "notification-opened"

    override val name: String
        get() = eventName

    override val attributes: Map<String, String>
        get() = mapOf(
            "push_notification_id" to pushNotificationId
        )
}

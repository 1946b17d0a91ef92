package uk.co.valroro.feature.notification.domain

import java.util.Date

/**
 * One entry of the notification centre.
 */
data class NotificationActivity(
    val activityId: String,
    val title: String,
    val subtitle: String?,
    val action: String?,
    val fallbackAction: String?,
    val imageUrl: String?,
    val iconUrl: String?,
    val seen: Boolean,
    val createdAt: Date?,
) {
    /**
     * The deeplink opened on tap: the activity's own action, or its fallback when the action is
     * blank; null when neither is set.
     */
    val effectiveAction: String?
        get() = action?.takeIf(String::isNotBlank) ?: fallbackAction?.takeIf(String::isNotBlank)
}

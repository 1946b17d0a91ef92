package uk.co.valroro.feature.account.domain

/**
 * The signed-in member's unread counts, shown as badges on the bottom navigation.
 */
data class UserNotifications(
    val messageCount: Int = 0,
    val newActivitiesTotalCount: Int = 0,
)

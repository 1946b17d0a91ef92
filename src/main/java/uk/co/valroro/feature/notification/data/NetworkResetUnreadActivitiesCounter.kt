package uk.co.valroro.feature.notification.data

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider

/**
 * Clears the unread count behind the bottom navigation badge.
 */
class NetworkResetUnreadActivitiesCounter @Inject constructor(
    private val notificationApi: Provider<NotificationApi>,
) {
    operator fun invoke(): Completable = notificationApi.get().resetUnreadActivitiesCounter()
}

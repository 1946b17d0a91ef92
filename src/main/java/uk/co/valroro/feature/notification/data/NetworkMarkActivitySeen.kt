/*
 * Sends the seen request for one activity id; nothing goes out until the Completable is
 * subscribed.
 */
package uk.co.valroro.feature.notification.data

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider

class NetworkMarkActivitySeen @Inject constructor(
    private val notificationApi: Provider<NotificationApi>,
) {
    operator fun invoke(activityId: String): Completable =
        notificationApi.get().markActivitySeen(activityId)
}

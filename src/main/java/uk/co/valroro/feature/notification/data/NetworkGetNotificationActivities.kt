/*
 * Fetches the activities and maps the response to domain items through ActivitiesConverter; the
 * API is taken from its Provider on each call.
 */
package uk.co.valroro.feature.notification.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.notification.domain.NotificationActivity

class NetworkGetNotificationActivities @Inject constructor(
    private val notificationApi: Provider<NotificationApi>,
    private val activitiesConverter: ActivitiesConverter,
) {
    operator fun invoke(): Single<List<NotificationActivity>> =
        notificationApi.get().getActivities().map(activitiesConverter::toNotificationActivities)
}

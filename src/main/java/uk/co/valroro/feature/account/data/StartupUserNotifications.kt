package uk.co.valroro.feature.account.data

import io.reactivex.Observable
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.ObserveUserNotifications
import uk.co.valroro.feature.account.domain.UserNotifications
import uk.co.valroro.feature.configuration.domain.ObserveStartup

/**
 * The unread counts come with each startup info, so they change whenever it is refreshed.
 */
class StartupUserNotifications @Inject constructor(
    private val observeStartup: ObserveStartup
) : ObserveUserNotifications {

    override fun invoke(): Observable<UserNotifications> = observeStartup()
        .map { UserNotifications(it.messageCount, it.newActivitiesTotalCount) }
        .distinctUntilChanged()
}

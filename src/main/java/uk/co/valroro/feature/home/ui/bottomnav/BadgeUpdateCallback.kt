/*
 * Writes badge counts into BadgeViewModel's live data from three sources: the user-notifications
 * stream, the startup payload and a one-off activities total. Because every write uses postValue,
 * callers may be on any thread, and the last posted value wins.
 */
package uk.co.valroro.feature.home.ui.bottomnav

import timber.log.Timber
import uk.co.valroro.feature.account.domain.UserNotifications
import uk.co.valroro.feature.configuration.domain.Startup

class BadgeUpdateCallback(
    private val badgeViewModel: BadgeViewModel
) {
    fun onUserNotifications(it: UserNotifications) {
        Timber.d("observeUserNotifications() returns $it")
        badgeViewModel.messageCountData.postValue(it.messageCount)
        badgeViewModel.activitiesCountData.postValue(it.newActivitiesTotalCount)
    }

    fun onStartup(it: Startup) {
        val messages = it.messageCount
        badgeViewModel.messageCountData.postValue(messages)
        val activities = it.newActivitiesTotalCount
        badgeViewModel.activitiesCountData.postValue(activities)
        Timber.d("observeMessages() messageCount=$messages newActivitiesTotalCount=$activities")
    }

    /**
     * Only the activities badge changes here; the message count keeps its last value.
     */
    fun onActivitiesTotalCount(it: Int) {
        badgeViewModel.activitiesCountData.postValue(it)
    }
}

package uk.co.valroro.feature.notification.domain

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.notification.data.ActivitiesTotalCountDto
import uk.co.valroro.feature.notification.data.NotificationApi

/**
 * Fetches how many new notification activities the member has, for the bottom navigation badge.
 */
class GetActivitiesTotalCount @Inject constructor(
    private val notificationApi: Provider<NotificationApi>
) {

    fun fetchTotalCount(): Single<Int> =
        notificationApi.get().getActivitiesTotalCount().map(::extractTotalCount)

    companion object {
        /**
         * A missing count is read as 0.
         */
        @JvmStatic
        fun extractTotalCount(dto: ActivitiesTotalCountDto): Int = dto.totalCount ?: 0
    }
}

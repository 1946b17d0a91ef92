package uk.co.valroro.feature.search.data

import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.group.domain.ObserveAvailableGroups
import uk.co.valroro.feature.group.domain.ObserveGroups

/**
 * Groups are searched on the client: the first emission of the list the filter picks, narrowed to
 * names containing the query (ignoring case). A blank query keeps every group.
 */
class NetworkSearchGroups @Inject constructor(
    private val observeGroups: ObserveGroups,
    private val observeAvailableGroups: ObserveAvailableGroups,
    private val observeAccountGroups: ObserveAccountGroups
) {
    operator fun invoke(query: String, groupFilter: GroupFilter): Single<List<Group>> {
        val source = when (groupFilter) {
            GroupFilter.ALL -> observeGroups()
            GroupFilter.ACCOUNT -> observeAccountGroups()
            GroupFilter.SUGGESTED -> observeAvailableGroups()
        }
        return source.take(1).firstOrError().map { page ->
            page.data.filter { group -> query.isBlank() || group.name.contains(query, ignoreCase = true) }
        }
    }

    fun search(query: String, filter: GroupFilter): Single<List<Group>> = invoke(query, filter)
}

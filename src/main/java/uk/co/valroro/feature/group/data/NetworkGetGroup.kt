/*
 * Fetches a single group by key from the API and maps it to a domain group. The result is empty
 * when there is no usable group.
 */
package uk.co.valroro.feature.group.data

import io.reactivex.Maybe
import io.reactivex.MaybeSource
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.group.domain.Group

class NetworkGetGroup @Inject constructor(
    private val apiProvider: Provider<GroupsApi>,
    private val groupMapper: GroupMapper,
) : GetGroup {

    /**
     * Gets the API from the provider on each call. The response is then flattened into a Maybe.
     */
    override fun fetchGroup(key: String): Maybe<Group> =
        apiProvider.get()
            .getGroup(key)
            .flatMapMaybe(::toGroupMaybe)

    // A response without a group yields an empty Maybe
    private fun toGroupMaybe(dto: GroupResponseDto): MaybeSource<Group> =
        Maybe.fromCallable { mapGroupResponse(dto) }

    /**
     * Null when the response has no group or the mapper rejects it.
     */
    private fun mapGroupResponse(dto: GroupResponseDto): Group? =
        dto.group?.let(groupMapper::mapGroup)
}

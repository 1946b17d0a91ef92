/*
 * Loads one page of members from the search endpoint and maps them to a Page of Friend, together
 * with the server's meta. SearchApi is taken from its Provider on each call, and because its
 * provision is unscoped, every call builds a new Retrofit proxy.
 */
package uk.co.valroro.feature.search.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pagination.domain.Page

class NetworkSearchMembers @Inject constructor(
    private val searchApiProvider: Provider<SearchApi>,
    private val friendMapper: FriendMapper,
    private val metaMapper: MetaDto.Mapper
) {
    /**
     * One page of members matching the text; a missing list gives an empty page.
     */
    operator fun invoke(text: String, page: Int): Single<Page<Friend>> =
        searchApiProvider.get().searchMembers(text, page).map { response ->
            Page(
                data = response.members.orEmpty().map { friendMapper.mapFriend(it) },
                meta = metaMapper.map(response.meta)
            )
        }
}

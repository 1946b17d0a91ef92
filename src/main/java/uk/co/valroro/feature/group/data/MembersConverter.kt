/*
 * Turns group API response objects into domain models. Group and user parts go through the
 * injected group and friend mappers. Search responses become one page of items, plus the next-page
 * URL, the total count and the description.
 */
package uk.co.valroro.feature.group.data

import javax.inject.Inject
import uk.co.valroro.disciple.core.kernel.model.entity.ListWithNextPage
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.group.domain.GroupMembershipRequest
import uk.co.valroro.feature.group.domain.MembersSearchItem

class MembersConverter @Inject constructor(
    private val groupMapper: GroupMapper,
    private val friendMapper: FriendMapper
) {

    /**
     * Returns null when the group cannot be mapped. The `return` runs before the user is mapped,
     * so no request is built with a missing group.
     */
    fun toGroupMembershipRequest(groupMembershipRequestDto: GroupMembershipRequestDto): GroupMembershipRequest? {
        return GroupMembershipRequest(
            requestingToJoinGroup = groupMapper.mapGroup(groupMembershipRequestDto.group) ?: return null,
            requestingUser = friendMapper.mapFriend(groupMembershipRequestDto.user)
        )
    }

    /**
     * The total count falls back to 0 when the meta lacks it. The next page comes straight from
     * the meta's URL.
     */
    fun toMembersSearchResponse(response: SearchMembersResponseDto): MembersSearchResponse =
        MembersSearchResponse(
            data = ListWithNextPage(
                nextPage = response.meta.nextPageUrl,
                data = response.results.map(::toMembersSearchItem)
            ),
            totalCount = response.meta.totalCount ?: 0,
            searchDescription = response.searchDescription
        )

    /**
     * The arguments are positional: user, title, long subtitle, then short subtitle.
     */
    private fun toMembersSearchItem(dto: SearchMemberDto): MembersSearchItem =
        MembersSearchItem(
            friendMapper.mapFriend(dto.user),
            dto.title,
            dto.longSubtitle,
            dto.shortSubtitle
        )
}

package uk.co.valroro.feature.group.data

import javax.inject.Inject
import uk.co.valroro.feature.group.domain.GroupMembershipRequestsResponse

class GroupMembershipConverter @Inject constructor(
    private val membersConverter: MembersConverter
) {

    /**
     * Requests whose group does not map are dropped; the paging meta is passed through.
     */
    fun convertMembershipResponse(dto: GroupMembershipRequestsResponseDto): GroupMembershipRequestsResponse =
        GroupMembershipRequestsResponse(
            groupMembershipRequests = dto.groupMembershipRequests.mapNotNull(membersConverter::toGroupMembershipRequest),
            meta = dto.meta
        )
}

/*
 * Wraps a parsed page of group membership requests and its paging meta, and exposes the requests
 * as a list that is never null.
 */
package uk.co.valroro.feature.group.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.lib.pagination.data.MetaDto

class GroupMembershipRequestsResponseDto (
    @SerializedName("group_membership_requests")
    val _groupMembershipRequests: List<GroupMembershipRequestDto>? = null,

    @SerializedName("meta")
    val meta: MetaDto? = null
) {
    /**
     * A missing list reads as empty, so callers never need a null check.
     */
    val groupMembershipRequests: List<GroupMembershipRequestDto>
        get() = _groupMembershipRequests.orEmpty().toList()
}

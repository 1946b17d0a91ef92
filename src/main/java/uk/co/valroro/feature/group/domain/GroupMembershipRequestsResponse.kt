/*
 * Carries group membership requests plus optional pagination meta; both default to empty.
 */
package uk.co.valroro.feature.group.domain

import uk.co.valroro.lib.pagination.data.MetaDto

data class GroupMembershipRequestsResponse(
    val groupMembershipRequests: List<GroupMembershipRequest> = emptyList(),
    val meta: MetaDto? = null
)

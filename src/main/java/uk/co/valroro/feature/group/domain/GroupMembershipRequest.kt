package uk.co.valroro.feature.group.domain

import uk.co.valroro.feature.account.domain.Friend

/**
 * A member asking to join a group.
 */
data class GroupMembershipRequest(
    val requestingToJoinGroup: Group,
    val requestingUser: Friend
)

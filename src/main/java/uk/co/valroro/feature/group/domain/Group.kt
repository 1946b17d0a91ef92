package uk.co.valroro.feature.group.domain

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.image.domain.Image

/**
 * A community group as the member sees it: its images, membership settings and the member's own
 * standing in it.
 */
data class Group(
    override val id: String,
    val name: String,
    val key: String? = null,
    val image: Image? = null,
    val logo: Image? = null,
    val headerImage: Image? = null,
    val membershipType: MembershipType? = null,
    val userMembership: UserMembership? = null,
    val memberCount: Int = 0,
    val isPrivate: Boolean = false,
    val isClosed: Boolean = false,
    val isBlocked: Boolean = false,
    val isAdmin: Boolean = false,
    val isOwner: Boolean = false,
    val isHottestDefault: Boolean = false,
    val showNewMembers: Boolean = false,
    val canSchedulePosts: Boolean = false,
    val layoutType: LayoutType? = null
) : WithEntityId {
    val isMember: Boolean
        get() = userMembership == UserMembership.MEMBER

    val isSubscribed: Boolean
        get() = isMember

    val membershipStatus: UserMembership?
        get() = userMembership

    /**
     * A private or closed group the member has not joined: its feed cannot be read.
     */
    val isLocked: Boolean
        get() = (isPrivate || isClosed) && !isMember

    /**
     * Neither a member, blocked, nor waiting on a request.
     */
    val canJoin: Boolean
        get() = !isMember && !isBlocked && userMembership != UserMembership.REQUESTED
}

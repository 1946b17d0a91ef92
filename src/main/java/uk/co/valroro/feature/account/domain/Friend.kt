package uk.co.valroro.feature.account.domain

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.image.domain.Image

/**
 * Another member as seen by the signed-in user, with the relationship between the two.
 */
data class Friend(
    override val id: String,
    val displayName: String,
    val relationship: Relationship = Relationship.NO_RELATION,
    val verified: Boolean = false,
    val isPrivate: Boolean = false,
    val image: Image? = null,
    val friendCount: Int = 0,
    val postCount: Int = 0,
    val followerCount: Int = 0,
    val level: Int = 0,
    val isFollowing: Boolean = false,
    val isFollowedBy: Boolean = false,
    val customValues: List<CustomValue> = emptyList(),
    val friendRequest: FriendRequest? = null,
    val friend: Friend? = null,
    val blockedMe: Boolean = false,
    val blockedByMe: Boolean = false,
    val badges: List<Badge> = emptyList(),
) : WithEntityId {

    /**
     * Mentions are inserted with the member's display name.
     */
    val username: String
        get() = displayName

    val postsCount: Int
        get() = postCount

    val followersCount: Int
        get() = followerCount

    /**
     * The members this one follows, counted as friends.
     */
    val followingsCount: Int
        get() = friendCount

    val isFriendRequestReceived: Boolean
        get() = relationship == Relationship.INCOMING_FRIEND_REQUEST

    val isFriendRequestSent: Boolean
        get() = relationship == Relationship.OUTGOING_FRIEND_REQUEST
}

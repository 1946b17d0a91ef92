package uk.co.valroro.lib.design.member

import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.image.domain.Image

/**
 * The avatar a MemberAvatarView shows for a member: picture, first badge and verified mark.
 */
object MemberAvatarExt {
    fun toAvatar(friend: Friend): MemberAvatar {
        val firstBadge = friend.badges.firstOrNull()
        return MemberAvatar(
            friend.id,
            friend.displayName,
            friend.image,
            firstBadge?.badgeIcon?.url?.let { Image.fromUrl(it) },
            firstBadge?.nameValue,
            friend.verified
        )
    }

    fun fromFriend(friend: Friend): MemberAvatar = toAvatar(friend)

    /**
     * The signed-in user's avatar. Account carries no badges, so none is shown.
     */
    fun fromAccount(account: Account): MemberAvatar =
        MemberAvatar(account.id, account.name, account.avatar, null, null, account.isVerified)
}

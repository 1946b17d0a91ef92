package uk.co.valroro.lib.design.member

import uk.co.valroro.feature.image.domain.Image

/**
 * What a MemberAvatarView shows for one member: the picture, the first badge's icon and name, and
 * whether the member is verified.
 */
data class MemberAvatar(
    val id: String,
    val name: String?,
    val image: Image?,
    val badgeIcon: Image?,
    val badgeName: String?,
    val verified: Boolean
)

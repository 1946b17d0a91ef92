/*
 * Turns a GroupDto from the API into a domain Group. Each of its three images goes through
 * ImageMapper. The membership and layout strings go through the fromValue function of their domain
 * types. Optional fields are replaced by defaults.
 */
package uk.co.valroro.feature.group.data

import javax.inject.Inject
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.LayoutType
import uk.co.valroro.feature.group.domain.MembershipType
import uk.co.valroro.feature.group.domain.UserMembership
import uk.co.valroro.feature.image.data.ImageMapper

class GroupMapper @Inject constructor(
    private val imageMapper: ImageMapper
) {

    /**
     * Null when the group has no id or no name. Unknown membership and layout values become
     * null; missing flags are false and a missing member count is 0.
     */
    fun mapGroup(dto: GroupDto): Group? {
        // Id and name are the only required fields. For example, a DTO with an id but no name maps
        // to null.
        val id = dto.id ?: return null
        val name = dto.name ?: return null
        // Comparing with true turns both null and false into false. The three images are mapped
        // only when present.
        return Group(
            id = id,
            name = name,
            key = dto.key,
            image = dto.image?.let(imageMapper::map),
            logo = dto.logo?.let(imageMapper::map),
            headerImage = dto.headerImage?.let(imageMapper::map),
            membershipType = dto.membershipType?.let(MembershipType::fromValue),
            userMembership = dto.userMembership?.let(UserMembership::fromValue),
            memberCount = dto.memberCount ?: 0,
            isPrivate = dto.isPrivate == true,
            isClosed = dto.isClosed == true,
            isBlocked = dto.isBlocked == true,
            isAdmin = dto.isAdmin == true,
            isOwner = dto.isOwner == true,
            isHottestDefault = dto.isHottestDefault == true,
            showNewMembers = dto.showNewMembers == true,
            canSchedulePosts = dto.canSchedulePosts == true,
            layoutType = dto.layoutType?.let(LayoutType::fromValue),
        )
    }
}

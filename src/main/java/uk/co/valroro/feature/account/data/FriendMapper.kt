/*
 * Converts Gson-parsed friend DTOs into domain Friend values, turning missing numbers into 0,
 * missing flags into false and missing strings into empty ones. The public entry points invoke and
 * transformFriend both delegate to mapFriend. mapFriend calls itself for the nested friendship
 * friend and for a friend request's sender and receiver. Images are passed to the injected
 * ImageMapper, which is the only state the class keeps.
 */
package uk.co.valroro.feature.account.data

import dagger.Reusable
import uk.co.valroro.feature.account.domain.CustomValue
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.account.domain.FriendRequest
import uk.co.valroro.feature.account.domain.Relationship
import uk.co.valroro.feature.account.domain.UrlType
import uk.co.valroro.feature.image.data.ImageMapper
import javax.inject.Inject

@Reusable
class FriendMapper @Inject constructor(
    private val imageMapper: ImageMapper
) {

    operator fun invoke(from: FriendDto): Friend = mapFriend(from)

    fun transformFriend(from: FriendDto): Friend = mapFriend(from)

    fun mapFriend(from: FriendDto): Friend {
        // A null list becomes empty, and each entry is mapped and then copied into a mutable list
        // for the domain model.
        val customValues = from.customValues.orEmpty().map { mapCustomValue(it) }
            .toCollection(mutableListOf())
        return Friend(
            id = from.id.toString(),
            displayName = from.displayName.orEmpty(),
            relationship = Relationship.fromValue(from.relationship ?: "no_relation"),
            verified = from.verified == true,
            isPrivate = from.isPrivate == true,
            image = from.image?.let(imageMapper::mapImage),
            friendCount = from.friendCount ?: 0,
            postCount = from.postCount ?: 0,
            followerCount = from.followerCount ?: 0,
            level = from.level ?: 0,
            isFollowing = from.isFollowing == true,
            isFollowedBy = from.isFollowedBy == true,
            customValues = customValues,
            friendRequest = from.friendRequest?.let { mapFriendRequest(it) },
            friend = from.friendship?.getFriendDto()?.let { mapFriend(it) },
            blockedMe = from.blockedMe == true,
            blockedByMe = from.blockedByMe == true,
            badges = from.badges.orEmpty().toCollection(mutableListOf())
        )
    }

    private fun mapFriendRequest(from: FriendRequestDto?):
            FriendRequest? {
        if (from == null) return null

        // A request without an id or a state is dropped whole and returns null, while a missing
        // sender or receiver only leaves that side null.
        val id = from.getRequestId() ?: return null
        val state = from.getStatus() ?: return null
        val sender = from.getRequestSender()?.let { mapFriend(it) }
        val receiver =
            from.getRequestReceiver()?.let { mapFriend(it) }

        return FriendRequest(
            id = id,
            state = state,
            sender = sender,
            receiver = receiver
        )
    }

    private fun mapCustomValue(dto: CustomValueDto) = CustomValue(
        id = dto.id,
        name = dto.name,
        type = UrlType.fromValue(dto.urlType.orEmpty())
    )
}

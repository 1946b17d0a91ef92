package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.image.data.ImageDto

/**
 * A member as the API sends it. Every key may be missing; FriendMapper fills in defaults.
 */
data class FriendDto(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("display_name")
    val displayName: String? = null,
    @SerializedName("relationship")
    val relationship: String? = null,
    @SerializedName("verified")
    val verified: Boolean? = null,
    @SerializedName("private")
    val isPrivate: Boolean? = null,
    @SerializedName("avatar")
    val image: ImageDto? = null,
    @SerializedName("friend_count")
    val friendCount: Int? = null,
    @SerializedName("post_count")
    val postCount: Int? = null,
    @SerializedName("follower_count")
    val followerCount: Int? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("following")
    val isFollowing: Boolean? = null,
    @SerializedName("followed_by")
    val isFollowedBy: Boolean? = null,
    @SerializedName("custom_values")
    val customValues: List<CustomValueDto>? = null,
    @SerializedName("friend_request")
    val friendRequest: FriendRequestDto? = null,
    @SerializedName("friendship")
    val friendship: FriendshipDto? = null,
    @SerializedName("blocked_me")
    val blockedMe: Boolean? = null,
    @SerializedName("blocked_by_me")
    val blockedByMe: Boolean? = null,
    @SerializedName("badges")
    val badges: List<Badge>? = null,
)

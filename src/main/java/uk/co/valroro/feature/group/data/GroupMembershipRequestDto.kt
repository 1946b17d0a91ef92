package uk.co.valroro.feature.group.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.data.FriendDto

/**
 * A user's request to join a group.
 */
data class GroupMembershipRequestDto(
    @SerializedName("group")
    val group: GroupDto,
    @SerializedName("user")
    val user: FriendDto
)

package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

/**
 * Response to sending a friend request; the request is null when the key is missing.
 */
data class RequestResponseDto(
    @SerializedName("friend_request")
    val friendRequest: FriendRequestDto? = null
)

/*
 * Gson shape of a page of friend requests, with shared pagination metadata.
 */
package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName

import uk.co.valroro.lib.pagination.data.MetaDto

class RequestsResponseDto(
    @SerializedName("friend_requests") val friendRequests: List<FriendRequestDto>,
    @SerializedName("meta") val meta: MetaDto,
)

/*
 * Gson shape of one friend request between two users; state stays a raw string.
 */
package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName

class FriendRequestDto(
    @SerializedName("id") val id: Long,
    @SerializedName("state") val state: String,
    @SerializedName("sender") val sender: RequestUserDto,
    @SerializedName("receiver") val receiver: RequestUserDto,
)

/*
 * Gson model of a friendship that pairs an id with a friend. FriendMapper reads only the friend.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

data class FriendshipDto(
    @SerializedName("id")
    private val id: Long? = null,
    @SerializedName("friend")
    private val friend: FriendDto? = null
) {
    fun getFriendshipId(): Long? = id
    fun getFriendDto(): FriendDto? = friend
}

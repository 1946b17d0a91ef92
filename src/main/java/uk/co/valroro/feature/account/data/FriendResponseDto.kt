/*
 * Gson wrapper for a response whose "user" key holds one friend.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

data class FriendResponseDto(
    @SerializedName("user")
    private val user: FriendDto? = null
) {

    fun getUserDto(): FriendDto? = user
}

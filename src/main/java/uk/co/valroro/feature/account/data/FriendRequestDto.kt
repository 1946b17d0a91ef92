/*
 * Gson model of a friend request. Its nullable fields are private and can only be read through
 * getters, and any key absent from the JSON stays null.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

data class FriendRequestDto(
    @SerializedName("id")
    private val id: Long? = null,
    @SerializedName("state")
    private val state: String? = null,
    @SerializedName("sender")
    private val sender: FriendDto? = null,
    @SerializedName("receiver")
    private val receiver: FriendDto? = null
) {

    fun getRequestReceiver(): FriendDto? = receiver

    fun getRequestSender(): FriendDto? = sender

    fun getRequestId(): Long? = id

    fun getStatus(): String? = state
}

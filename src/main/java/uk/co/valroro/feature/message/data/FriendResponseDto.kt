/*
 * Gson wrapper that holds a single FriendDto under the "friend" key.
 */
package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName

import uk.co.valroro.feature.account.data.FriendDto

class FriendResponseDto(@SerializedName("friend") val friend: FriendDto)

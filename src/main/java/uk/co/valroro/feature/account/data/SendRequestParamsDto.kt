package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

/**
 * Body of a new friend request: the id of the user it is sent to.
 */
class SendRequestParamsDto(
    @SerializedName("id")
    val id: Long
)

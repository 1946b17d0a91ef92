/*
 * Reply to an email change, nesting a success flag and an optional message under the data key.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class ChangeEmailResponseDto(
    @SerializedName("data")
    val data: Data
) {
    class Data(
        @SerializedName("success")
        val success: Boolean,
        @SerializedName("message")
        val message: String? = null
    )
}

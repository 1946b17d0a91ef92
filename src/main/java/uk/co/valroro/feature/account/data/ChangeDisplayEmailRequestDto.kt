/*
 * Request body for an email change, sent as a single email key.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class ChangeDisplayEmailRequestDto(
    @SerializedName("email")
    val email: String
)

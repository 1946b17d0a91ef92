/*
 * Push registration request body; SerializedName gives each field its JSON key for Gson.
 */
package uk.co.valroro.feature.account.data.gcm

import com.google.gson.annotations.SerializedName

data class RegisterForPushDto(
    @SerializedName("registration_id")
    val registrationId: String,
    @SerializedName("distribution")
    val distribution: String,
    @SerializedName("token")
    val token: String,
)

/*
 * Gson request body that serialises an email and a password under those keys.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

class LoginParamDto(
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String
)

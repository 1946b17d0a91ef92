/*
 * A session as the server sends it.
 */
package uk.co.valroro.lib.network

import com.google.gson.annotations.SerializedName
import uk.co.valroro.lib.auth.AuthenticationToken

class AuthenticationTokenDto(
    @SerializedName("secret_id")
    val secretId: String? = null,
    @SerializedName("secret")
    val secret: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null
) {
    /**
     * A session missing any of its three parts is unusable, so this throws instead of storing it.
     */
    fun toDomain(): AuthenticationToken =
        AuthenticationToken(
            secretId = checkNotNull(secretId) { "secret_id is missing" },
            secret = checkNotNull(secret) { "secret is missing" },
            refreshToken = checkNotNull(refreshToken) { "refresh_token is missing" }
        )

    fun toAuthenticationToken(): AuthenticationToken = toDomain()
}

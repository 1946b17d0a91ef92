/*
 * Response of the endpoints that open a session (login, refresh, OpenID Connect). The session is
 * under the same "authentication_token" key the web app stores (see PwaToken).
 */
package uk.co.valroro.lib.network

import com.google.gson.annotations.SerializedName

class LoginResponseDto(
    @SerializedName("authentication_token")
    val token: AuthenticationTokenDto
) {
    /** The same session, under the name the refresh code reads it by. */
    val session: AuthenticationTokenDto
        get() = token
}

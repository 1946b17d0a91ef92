/*
 * Gson-mapped holder for the authentication_token JSON field, read through getToken and null when
 * that field is absent.
 */
package uk.co.valroro.feature.account.ui.saml

import com.google.gson.annotations.SerializedName
import uk.co.valroro.lib.network.AuthenticationTokenDto

class PwaToken(
    @SerializedName("authentication_token")
    private val token: AuthenticationTokenDto? = null
) {
    fun getToken(): AuthenticationTokenDto? = token
}

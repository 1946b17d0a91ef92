/*
 * The session the app signs its requests with. refreshToken obtains a new session once this one
 * has expired.
 */
package uk.co.valroro.lib.auth

data class AuthenticationToken(
    val secretId: String,
    val secret: String,
    val refreshToken: String
) {
    /**
     * Sessions are logged, so the secrets are kept out of the text.
     */
    override fun toString(): String = "AuthenticationToken(secretId=$secretId)"
}

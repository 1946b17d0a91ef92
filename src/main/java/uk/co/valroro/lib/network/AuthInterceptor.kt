/*
 * Signs requests to the community server with the stored session and, when the server answers
 * 401, refreshes the session once through RefreshToken and repeats the request.
 */
package uk.co.valroro.lib.network

import javax.inject.Inject
import javax.inject.Provider
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault

class AuthInterceptor @Inject constructor(
    private val loginDataVault: LoginDataVault,
    private val refreshToken: Provider<RefreshToken>,
    @ServerUrl private val serverUrl: Provider<String>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request that carries its own credentials (the session refresh) is left alone, and
        // other hosts never see the session.
        if (request.header(SECRET_ID_HEADER) != null || !isServerHost(request.url)) {
            return chain.proceed(request)
        }
        val token = loginDataVault.currentToken() ?: return chain.proceed(request)

        val response = chain.proceed(request.signedWith(token))
        if (response.code != HTTP_UNAUTHORIZED) {
            return response
        }

        // Without a new session the 401 goes back to the caller as it is.
        val newToken = refreshedToken(token) ?: return response
        response.close()
        return chain.proceed(request.signedWith(newToken))
    }

    private fun refreshedToken(usedToken: AuthenticationToken): AuthenticationToken? {
        // Another request may have refreshed the session while this one was in flight, and a
        // logout leaves no session at all.
        val current = loginDataVault.currentToken() ?: return null
        if (current != usedToken) {
            return current
        }
        return try {
            refreshToken.get().refresh(usedToken).blockingGet()
        } catch (e: Exception) {
            Timber.d(e, "Session refresh failed")
            null
        }
    }

    private fun Request.signedWith(token: AuthenticationToken): Request =
        newBuilder()
            .header(SECRET_ID_HEADER, token.secretId)
            .header(SECRET_HEADER, token.secret)
            .build()

    /**
     * Only scheme and host are compared, as in RedirectHeadRequest. A server URL that cannot be
     * read or parsed matches nothing.
     */
    private fun isServerHost(url: HttpUrl): Boolean {
        val server = try {
            serverUrl.get().toHttpUrlOrNull()
        } catch (e: RuntimeException) {
            Timber.d(e, "Server URL unavailable")
            null
        } ?: return false
        return url.scheme == server.scheme && url.host == server.host
    }

    companion object {
        const val SECRET_ID_HEADER = "X-Secret-Id"
        const val SECRET_HEADER = "X-Secret"
        const val REFRESH_TOKEN_HEADER = "X-Refresh-Token"
        private const val HTTP_UNAUTHORIZED = 401
    }
}

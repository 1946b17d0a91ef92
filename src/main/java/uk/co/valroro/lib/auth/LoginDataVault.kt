/*
 * Keeps the session of the logged-in user in private shared preferences. A session exists only
 * when all three parts are stored.
 */
package uk.co.valroro.lib.auth

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginDataVault @Inject constructor(private val application: Application) {

    /**
     * Opened on first use. SharedPreferences keeps the values in memory, and apply updates them
     * there at once, so reads right after a store see the new session.
     */
    private val preferences: SharedPreferences by lazy {
        application.getSharedPreferences(PREFERENCES, MODE_PRIVATE)
    }

    fun getAuthenticationToken(): AuthenticationToken? {
        val secretId = preferences.getString(SECRET_ID, null) ?: return null
        val secret = preferences.getString(SECRET, null) ?: return null
        val refreshToken = preferences.getString(REFRESH_TOKEN, null) ?: return null
        return AuthenticationToken(secretId, secret, refreshToken)
    }

    fun getToken(): AuthenticationToken? = getAuthenticationToken()

    fun currentToken(): AuthenticationToken? = getAuthenticationToken()

    fun store(token: AuthenticationToken) {
        preferences.edit()
            .putString(SECRET_ID, token.secretId)
            .putString(SECRET, token.secret)
            .putString(REFRESH_TOKEN, token.refreshToken)
            .apply()
    }

    fun storeToken(token: AuthenticationToken) = store(token)

    fun saveToken(token: AuthenticationToken) = store(token)

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private const val PREFERENCES = "loginDataVault"
        private const val SECRET_ID = "secret_id"
        private const val SECRET = "secret"
        private const val REFRESH_TOKEN = "refresh_token"
    }
}

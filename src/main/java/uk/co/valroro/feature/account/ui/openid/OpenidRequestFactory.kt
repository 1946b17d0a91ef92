/*
 * Builds the two AppAuth requests of the authorization-code flow from app configuration.
 * fetchPairedConfiguration first reads the OpenID Connect settings and then downloads the
 * provider's discovery document from the configured host, and both request builders map that pair.
 * The AuthorizationResponse passed to tokenRequest is the result of a request from
 * authorizationRequest: the client id, redirect URI, scope, PKCE verifier and nonce are copied
 * from that original request, and only the optional client secret comes from configuration.
 * Missing required settings throw IllegalArgumentException inside map or flatMap, so they show up
 * as Single errors.
 */
package uk.co.valroro.feature.account.ui.openid

import android.net.Uri
import io.reactivex.Single
import javax.inject.Inject
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration

class OpenidRequestFactory @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val checkRedirectUri: CheckRedirectUri,
    private val fetchAuthServiceConfiguration: FetchAuthServiceConfiguration
) {

    /**
     * The key is inserted verbatim into the message, for example client_id, host or
     * mobile_redirect_uri.
     */
    private fun nullConfigMessage(key: String) =
        "$key is null ensure that you have properly configured SSO in the console"

    fun authorizationRequest(): Single<AuthorizationRequest> {
        return fetchPairedConfiguration()
            .map { (openIdConnect, authorizationServiceConfiguration) ->
                val clientId = openIdConnect.clientId
                    ?: throw IllegalArgumentException(nullConfigMessage("client_id"))
                val scopes = openIdConnect.scopes
                val redirectUri = openIdConnect.redirectUri
                    ?: throw IllegalArgumentException(nullConfigMessage("mobile_redirect_uri"))

                // Throws if no activity in this app handles the redirect URI, which fails the
                // Single before any request is built.
                checkRedirectUri.verifyRedirectUri(redirectUri)

                // The builder generates a random state, nonce and PKCE code verifier on its own
                AuthorizationRequest.Builder(
                    authorizationServiceConfiguration,
                    clientId,
                    "code", // ResponseTypeValues.CODE -> OAuth 2 "authorization code" flow
                    Uri.parse(redirectUri)
                )
                    .setScopes(scopes)
                    .build()
            }
    }

    fun tokenRequest(authResponse: AuthorizationResponse): Single<TokenRequest> {
        return fetchPairedConfiguration()
            .map { (openIdConnect, config) ->
                val grantType = "authorization_code"
                // These values are read from the request that produced this response, so the token
                // exchange matches it. The PKCE verifier in particular must be the one whose
                // challenge was sent.
                val clientId = authResponse.request.clientId
                val clientSecret = openIdConnect.clientSecret
                // The secret is sent as an extra client_secret parameter only when it is
                // configured. Otherwise the map is empty and no secret is sent.
                val additionalParams: Map<String, String> =
                    if (clientSecret != null) mapOf("client_secret" to clientSecret) else emptyMap()

                TokenRequest.Builder(config, clientId)
                    .setRedirectUri(authResponse.request.redirectUri)
                    .setScope(authResponse.request.scope)
                    .setCodeVerifier(authResponse.request.codeVerifier)
                    .setGrantType(grantType)
                    .setNonce(authResponse.request.nonce)
                    .setAuthorizationCode(authResponse.authorizationCode)
                    .setAdditionalParameters(additionalParams)
                    .build()
            }

    }

    private fun fetchPairedConfiguration(): Single<Pair<Configuration.OpenIdConnect, AuthorizationServiceConfiguration>> {
        return fetchOpenIdConnect()
            .flatMap { openIdConnect ->
                val host = openIdConnect.host
                    ?: throw IllegalArgumentException(nullConfigMessage("host"))
                fetchAuthServiceConfiguration.fetchConfiguration("https://" + host + "/.well-known/openid-configuration")
                    .map { authorizationServiceConfiguration ->
                        Pair(
                            openIdConnect,
                            authorizationServiceConfiguration
                        )
                    }
            }
    }

    private fun fetchOpenIdConnect(): Single<Configuration.OpenIdConnect> {
        return getConfiguration()
            .firstOrError()
            .flatMap {
                val oidc = it.openIdConnect

                // If the first emission is not marked as configured, a new first emission is read
                // and its settings are used as they are, whether configured or not. Any null field
                // then fails in the callers.
                if (oidc.isConfigured) {
                    Single.just(oidc)
                } else {
                    getConfiguration()
                        .firstOrError()
                        .flatMap { Single.just(it.openIdConnect) }
                }
            }
    }
}

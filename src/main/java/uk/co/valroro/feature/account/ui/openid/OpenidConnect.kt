/*
 * Completes login against the app's backend. The access token from an OpenID TokenResponse is
 * posted as JSON to the callback URI taken from app configuration, and the backend's
 * LoginResponseDto is returned as a Single.
 */
package uk.co.valroro.feature.account.ui.openid

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.openid.appauth.TokenResponse
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.lib.network.LoginResponseDto

class OpenidConnect @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val retrofit: Retrofit
) {
    fun login(tokenResponse: TokenResponse): Single<LoginResponseDto> {
        // Only the first configuration emission is used, and an empty stream fails with
        // NoSuchElementException. The work is subscribed on the io scheduler.
        return getConfiguration()
            .firstOrError()
            .flatMap { c -> postOpenIdConnect(tokenResponse, c) }
            .subscribeOn(Schedulers.io())
    }

    private fun postOpenIdConnect(
        tokenResponse: TokenResponse,
        c: Configuration
    ): SingleSource<LoginResponseDto> {
        val callbackUri: String? = c.openIdConnect.callbackUri
        // These checks run inside flatMap, so a missing callback URI or access token reaches the
        // subscriber as onError instead of being thrown to the caller.
        if (callbackUri == null) throw IllegalArgumentException("missing callBackUri in ${c.openIdConnect}")

        val accessToken = tokenResponse.accessToken
        require(accessToken != null) { "accessToken should not be null" }

        return retrofit.create(Api::class.java)
            .openidConnect(callbackUri, OpenIdRequest(accessToken))
    }

    class OpenIdRequest(@SerializedName("access_token") val accessToken: String)

    interface Api {
        @POST
        fun openidConnect(
            @Url url: String,
            @Body request: OpenIdRequest
        ): Single<LoginResponseDto>
    }
}

/*
 * Retrofit endpoint that returns the paywall as a single response.
 */
package uk.co.valroro.feature.paywall.data

import io.reactivex.Single
import retrofit2.http.GET

interface PaywallApi {

    @GET("/api/v2/paywall")
    fun getPaywall(): Single<PaywallDto>
}

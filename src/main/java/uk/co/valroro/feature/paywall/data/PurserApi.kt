package uk.co.valroro.feature.paywall.data

import io.reactivex.Single
import retrofit2.http.GET

/**
 * Purser is the server side of purchases: it knows which in-app products the account owns.
 */
interface PurserApi {

    @GET("/api/v1/purser/owned_products")
    fun ownedProducts(): Single<OwnedProductsDto>
}

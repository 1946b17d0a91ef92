/*
 * Posts a purchase for backend verification; Retrofit's Completable fails on a non-success
 * response.
 */
package uk.co.valroro.feature.purchase.data.verify

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface PurchasesApi {

    @POST("/api/v2/purchases/verify")
    fun verify(@Body body: VerifyPurchaseDto): Completable
}

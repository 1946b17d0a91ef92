/*
 * Sends a purchase to the backend for verification through Retrofit and turns a 400 response into
 * a domain error when its body says why. The request body comes from VerifyPurchaseDto.Factory,
 * and error bodies go to VerifyPurchaseErrorFactory; every other failure passes through unchanged.
 */
package uk.co.valroro.feature.purchase.data.verify

import com.android.billingclient.api.Purchase
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import retrofit2.Retrofit
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchase

class VerifyPurchaseNetwork @Inject constructor(
    private val requestBodyFactory: VerifyPurchaseDto.Factory,
    private val verifyPurchaseErrorFactory: VerifyPurchaseErrorFactory,
    private val retrofit: Provider<Retrofit>
) : VerifyPurchase {
    override fun verify(purchase: Purchase, productType: String): Completable {
        // Retrofit is fetched from the Provider and the API is created on each call; the request
        // runs on the IO scheduler.
        return retrofit
            .get()
            .create(PurchasesApi::class.java)
            .verify(requestBodyFactory.create(purchase, productType))
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext {
                handleHttpError(it, purchase)
            }
    }

    private fun handleHttpError(throwable: Throwable, purchase: Purchase): Completable {
        // Only status 400 is inspected; a 500 or a network error reaches the subscriber as is.
        val error = if (throwable is HttpException && 400 == throwable.code()) {
            extractErrorResponse(throwable, purchase)
        } else {
            throwable
        }
        return Completable.error(error)
    }

    /**
     * Maps the error response body to a more specific error, if possible.
     */
    private fun extractErrorResponse(e: HttpException, purchase: Purchase): Throwable {
        // Falls back to the original HttpException when the response or its error body is missing,
        // or the factory finds no known error.
        return e
            .response()
            ?.errorBody()
            ?.charStream()
            ?.let {
                verifyPurchaseErrorFactory.mapToVerifyError(purchase, it, e)
            } ?: e
    }
}

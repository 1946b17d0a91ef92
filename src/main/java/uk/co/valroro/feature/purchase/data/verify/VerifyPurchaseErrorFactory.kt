/*
 * Turns the JSON body of a rejected verification into a specific VerifyPurchaseError, or null when
 * nothing in it is recognised. The body is parsed into RootDto, whose errors object holds one
 * string per field, and the checks run in a fixed order of priority.
 */
package uk.co.valroro.feature.purchase.data.verify

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import dagger.Reusable
import java.io.Reader
import javax.inject.Inject
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseError

@Reusable
class VerifyPurchaseErrorFactory @Inject constructor() {
    private val gson = Gson()

    fun mapToVerifyError(purchase: Purchase, responseReader: Reader, throwable: Throwable): Throwable? {
        // A reader holding no JSON gives a null root, and the safe calls below then fall through
        // to null.
        val root = gson.fromJson(responseReader, RootDto::class.java)
        val errorAggregated = root?.getError()
        val purchaseIdError = errorAggregated?.getPurchaseId()
        // Order decides ties: {"errors":{"purchase_id":"exclusive","google":"x"}} yields
        // purchaseExclusive, never googleError.
        val error = when {
            purchaseIdError == "exclusive" ->
                VerifyPurchaseError.purchaseExclusive(purchase, throwable)
            purchaseIdError == "required" ->
                VerifyPurchaseError.purchaseRequired(purchase, throwable)
            errorAggregated?.getSubscription() == "invalid" ->
                VerifyPurchaseError.subscriptionInvalid(purchase, throwable)
            // Any non-null google value counts, whatever its text.
            errorAggregated?.getGoogle() != null ->
                VerifyPurchaseError.googleError(purchase, throwable)
            else ->
                null
        }
        // Null tells the caller to keep the original throwable.
        return error
    }

    class RootDto(@SerializedName("errors") private val error: Aggregated?) {
        fun getError(): Aggregated? = error

        class Aggregated(
            @SerializedName("purchase_id") private val purchaseId: String?,
            @SerializedName("subscription") private val subscription: String?,
            @SerializedName("google") private val google: String?
        ) {
            fun getPurchaseId(): String? = purchaseId

            fun getSubscription(): String? = subscription

            fun getGoogle(): String? = google
        }
    }
}

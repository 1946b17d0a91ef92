/*
 * Asks the billing library to show transactional in-app messages over the given activity and
 * reduces the result to a domain InAppMessage. Each invoke creates its own billing client wrapper
 * and closes it on success, on error, or when the subscriber disposes early. Only a
 * subscription-status-updated response carrying a non-blank purchase token becomes
 * PurchaseUpdated; every other result means no action.
 */
package uk.co.valroro.feature.purchase.data

import android.app.Activity
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageParams.InAppMessageCategoryId
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.InAppMessageResult.InAppMessageResponseCode
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.purchase.domain.InAppMessage
import uk.co.valroro.feature.purchase.domain.ObserveInAppMessage
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.billingclient.closeOnError
import uk.co.valroro.lib.billingclient.closeOnSuccess

class NetworkObserveInAppMessage @Inject constructor(
    private val billingClientFactory: BillingClientRx.Factory
) : ObserveInAppMessage {

    override fun invoke(activity: Activity): Single<InAppMessage> {
        // Only the transactional category is requested, so other message categories are not shown
        // by this call.
        val params = InAppMessageParams.newBuilder()
            .addInAppMessageCategoryToShow(InAppMessageCategoryId.TRANSACTIONAL)
            .build()

        // The wrapper is created when invoke runs, not per subscription, so subscribing twice to
        // the returned Single shares one wrapper.
        val billingClientWrapper = billingClientFactory.create()
        // Logging runs before mapping, so the raw response is logged. Dispose before a result
        // calls closeOnError. A mapping exception also ends in doOnError and therefore
        // closeOnError.
        return billingClientWrapper.showInAppMessage(activity, params)
            .doOnSuccess(::logResult)
            .map(::resultToMessage)
            .doOnDispose { billingClientWrapper.closeOnError() }
            .doOnSuccess { billingClientWrapper.closeOnSuccess() }
            .doOnError { billingClientWrapper.closeOnError() }
    }

    companion object {
        private fun logResult(result: InAppMessageResult) {
            Timber.d("responseCode ${result.responseCode} purchaseToken ${result.purchaseToken}")
        }

        private fun resultToMessage(result: InAppMessageResult): InAppMessage {
            val noActionNeeded = InAppMessage.NoActionNeeded

            val token = result.purchaseToken
            // Example: code SUBSCRIPTION_STATUS_UPDATED with a null or whitespace token gives
            // NoActionNeeded, and any other code gives NoActionNeeded whatever the token.
            return if (result.responseCode != InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED || token.isNullOrBlank()) {
                return noActionNeeded
            } else {
                InAppMessage.PurchaseUpdated(token)
            }
        }
    }
}

/*
 * Models the billing connection's lifecycle and purchase results as events carrying the client or
 * the BillingResult behind them.
 */
package uk.co.valroro.lib.billingclient

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * What the billing connection reports: connection changes and purchase updates.
 */
sealed class BillingEvent {
    data class Connected(val billingClient: BillingClient) : BillingEvent()

    /**
     * responseCode defaults to SERVICE_DISCONNECTED when the sender gives no other code.
     */
    data class Disconnected(
        val billingClient: BillingClient,
        val responseCode: Int = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
    ) : BillingEvent()

    data class SetupError(val billingResult: BillingResult) : BillingEvent()

    data class PurchasesUpdated(val purchases: List<Purchase>) : BillingEvent()

    data class PurchasesUpdateListenerError(val billingResult: BillingResult) : BillingEvent()
}

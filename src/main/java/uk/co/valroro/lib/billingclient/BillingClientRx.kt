/*
 * Declares the reactive billing contract, in which each billing operation returns an RxJava
 * Single, Completable or Observable instead of taking a callback. The client is Closeable so that
 * its connection can be ended. Instances come from the nested Factory, and
 * BillingClientRxFactory's create builds a fresh client with its own subjects and connection on
 * each call.
 */
package uk.co.valroro.lib.billingclient

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.Closeable

/**
 * A [BillingClient] wrapper with Rx-interface and error handling.
 *
 * _NB!_ Use Rx-classes correctly! E.g. call [io.reactivex.disposables.Disposable.dispose] on corresponding operation's subscription
 * (e.g. on [android.app.Activity]'s `onDestroy`)
 */
@Suppress("unused")
interface BillingClientRx : Closeable {

    /**
     * This is an Observable, so it can emit a list for each update rather than one result like the
     * query methods.
     */
    fun purchaseUpdates(): Observable<List<Purchase>>

    fun queryPurchases(params: QueryPurchasesParams): Single<List<Purchase>>

    fun queryProductDetails(params: QueryProductDetailsParams): Single<List<ProductDetails>>

    fun launchPurchaseFlow(
        activity: Activity,
        skuValue: String,
        params: BillingFlowParams,
    ): Single<Purchase>

    /**
     * Unlike launchPurchaseFlow, this takes no sku value and reports only completion, not the
     * resulting Purchase.
     */
    fun launchSubscriptionFlow(
        activity: Activity,
        params: BillingFlowParams,
    ): Completable

    fun acknowledgePurchase(purchase: Purchase): Completable

    fun isFeatureSupported(@BillingClient.FeatureType feature: String): Single<Boolean>

    fun consumePurchase(params: ConsumeParams): Single<String>

    fun showInAppMessage(
        activity: Activity,
        params: InAppMessageParams,
    ): Single<InAppMessageResult>

    interface Factory {
        fun create(): BillingClientRx
    }
}

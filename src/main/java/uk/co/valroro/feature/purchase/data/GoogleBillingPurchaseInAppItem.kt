/*
 * Runs a one-time product purchase as one Rx chain. A new billing client queries the product's
 * in-app details, the store's purchase flow is launched for that product, and ProcessPurchase then
 * verifies and acknowledges the purchase, emitting the product id at each stage. Unlike the
 * subscription path in GoogleBillingPurchaseItem, no payment lock is taken or released here. Each
 * invocation owns its client and passes it to ensureClosed together with the whole chain.
 */
package uk.co.valroro.feature.purchase.data

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.Observable
import javax.inject.Inject
import uk.co.valroro.feature.purchase.domain.ProcessPurchase
import uk.co.valroro.feature.purchase.domain.PurchaseInAppItem
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.feature.purchase.domain.mapPurchaseItemException
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.billingclient.BillingClientRxExt

/**
 * Buys a one-time (in-app) product with Google Play Billing, then verifies and acknowledges the
 * purchase ([ProcessPurchase]). The product stays owned: it is acknowledged, not consumed.
 */
class GoogleBillingPurchaseInAppItem @Inject constructor(
    private val billingClientFactory: BillingClientRx.Factory,
    private val processPurchase: ProcessPurchase
) : PurchaseInAppItem {

    override fun invoke(activity: Activity, productId: String): Observable<PurchasedItem<String>> {
        // A new client is created on every call, and that one client serves the query, the flow,
        // the acknowledgement and ensureClosed.
        val billingClient = billingClientFactory.create()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()
        // mapPurchaseItemException turns billing errors, and a result without productId, into
        // PurchaseItemException, so the flow is only launched with the matching product's details.
        val purchase = billingClient.queryProductDetails(params)
            .mapPurchaseItemException(productId)
            .flatMapObservable { details ->
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
                    )
                    .build()
                // The verification job input leaves consumable false, in line with acknowledging
                // rather than consuming. The acknowledge Completable is handed to ProcessPurchase
                // for it to use.
                billingClient.launchPurchaseFlow(activity, productId, flowParams)
                    .flatMapObservable { purchase ->
                        processPurchase.observePurchase(
                            productId,
                            VerifyPurchaseJob.Input(productId, BillingClient.ProductType.INAPP),
                            details,
                            purchase,
                            billingClient.acknowledgePurchase(purchase)
                        )
                    }
            }
        return with(BillingClientRxExt) { purchase.ensureClosed(billingClient) }
    }
}

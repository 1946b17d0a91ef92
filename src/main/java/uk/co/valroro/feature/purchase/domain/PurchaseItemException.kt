package uk.co.valroro.feature.purchase.domain

import com.android.billingclient.api.ProductDetails
import io.reactivex.Single
import uk.co.valroro.lib.billingclient.BillingError

/**
 * The store product [productId] could not be loaded or bought; [cause] is the billing error, if
 * any.
 */
class PurchaseItemException(
    val productId: String,
    cause: Throwable? = null
) : Exception("Can not purchase product $productId", cause)

/**
 * Picks [productId] out of the queried product details. A billing error, or a result without that
 * product, fails with [PurchaseItemException]; other errors pass through unchanged.
 */
fun Single<List<ProductDetails>>.mapPurchaseItemException(productId: String): Single<ProductDetails> =
    onErrorResumeNext { error: Throwable ->
        Single.error(if (error is BillingError) PurchaseItemException(productId, error) else error)
    }.flatMap { details ->
        details.firstOrNull { it.productId == productId }
            ?.let { Single.just(it) }
            ?: Single.error(PurchaseItemException(productId))
    }

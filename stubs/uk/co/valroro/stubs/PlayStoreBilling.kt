/*
 * Stand-in for the Play Store's billing service, which this machine lacks (a billing service, not
 * rebuilt). The served Play Billing library binds to it as it binds to the store on a phone (the
 * start's host registers it for the store's bind action) and calls it over the store's binder
 * interface. It answers from a catalogue of products the host or a test puts in: which are on
 * sale, their details, the purchases the store's account holds, and in-app messages (none). It
 * takes no payment: every purchase ends unpaid. It never adds a purchase of its own; only a test hands it one.
 */
package uk.co.valroro.stubs

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class PlayStoreBilling : Binder() {

    /** A product on sale: [type] is "subs" (renews each [billingPeriod], ISO 8601) or "inapp". */
    class Product(
        val productId: String,
        val type: String,
        val title: String,
        val formattedPrice: String,
        val priceMicros: Long,
        val currency: String,
        val billingPeriod: String = "P1M"
    )

    /** The products on sale, by product id. */
    val catalogue = ConcurrentHashMap<String, Product>()

    /** The purchases the store's account holds, as the store's purchase JSON. */
    val purchases: MutableList<String> = CopyOnWriteArrayList()

    /** Purchase tokens the app has acknowledged. */
    val acknowledged: MutableSet<String> = ConcurrentHashMap.newKeySet()

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        data.readInt() // the caller's API version
        val packageName = data.readString().orEmpty()
        val answer: Any = when (code) {
            IS_BILLING_SUPPORTED -> OK
            GET_PRODUCT_DETAILS -> {
                val type = data.readString()
                val ids = data.readBundleArgument()?.getStringArrayList("ITEM_ID_LIST").orEmpty()
                val details = ids.mapNotNull { catalogue[it]?.takeIf { product -> product.type == type } }
                    .map { details(it, packageName).toString() }
                result(OK).apply { putStringArrayList("DETAILS_LIST", ArrayList(details)) }
            }
            GET_PURCHASES -> {
                val type = data.readString()
                val held = purchases.map(::JSONObject).filter { catalogue[it.optString("productId")]?.type == type }
                result(OK).apply {
                    putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(held.map { it.optString("productId") }))
                    putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(held.map { it.toString() }))
                    putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(held.map { "" }))
                }
            }
            // no payment is taken here: the store can't charge, so the purchase ends unpaid
            GET_BUY_INTENT -> result(BILLING_UNAVAILABLE).apply { putString("DEBUG_MESSAGE", "This store takes no payment") }
            ACKNOWLEDGE -> {
                val token = data.readString().orEmpty()
                if (purchases.any { JSONObject(it).optString("purchaseToken") == token }) {
                    acknowledged += token
                    result(OK)
                } else {
                    result(ITEM_NOT_OWNED)
                }
            }
            SHOW_IN_APP_MESSAGES -> {
                data.readBundleArgument()
                // no payment is ever taken here, so there is no billing issue to tell the member about
                val callback = Parcel.obtain().apply {
                    writeInterfaceToken("${DESCRIPTOR}Callback")
                    writeInt(1)
                    result(OK).apply { putInt("IN_APP_MESSAGE_RESPONSE_CODE", NO_ACTION_NEEDED) }.writeToParcel(this, 0)
                }
                data.readStrongBinder().transact(1, callback, Parcel.obtain(), FLAG_ONEWAY)
                reply?.writeNoException()
                return true
            }
            else -> return false
        }
        reply!!.writeNoException()
        if (answer is Bundle) {
            reply.writeInt(1)
            answer.writeToParcel(reply, 0)
        } else {
            reply.writeInt(answer as Int)
        }
        return true
    }

    private fun Parcel.readBundleArgument(): Bundle? = if (readInt() != 0) Bundle.CREATOR.createFromParcel(this) else null

    private fun result(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }

    private fun details(product: Product, packageName: String): JSONObject {
        val price = JSONObject()
            .put("formattedPrice", product.formattedPrice)
            .put("priceAmountMicros", product.priceMicros)
            .put("priceCurrencyCode", product.currency)
        return JSONObject()
            .put("productId", product.productId)
            .put("type", product.type)
            .put("title", product.title)
            .put("name", product.title)
            .put("description", product.title)
            .put("packageName", packageName)
            .put("skuDetailsToken", "details-${product.productId}")
            .apply {
                if (product.type == "subs") {
                    val phase = price.put("billingPeriod", product.billingPeriod)
                        .put("billingCycleCount", 0)
                        .put("recurrenceMode", 1)
                    put("subscriptionOfferDetails", JSONArray().put(
                        JSONObject()
                            .put("basePlanId", "base")
                            .put("offerIdToken", "offer-${product.productId}")
                            .put("offerTags", JSONArray())
                            .put("pricingPhases", JSONArray().put(phase))
                    ))
                } else {
                    put("oneTimePurchaseOfferDetails", price)
                }
            }
    }

    companion object {
        /** What the library binds to: this action, served by the store's package. */
        const val BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND"
        const val STORE_PACKAGE = "com.android.vending"
        const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"

        // the binder calls the library makes, by transaction code
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_BUY_INTENT = 8
        private const val GET_PURCHASES = 11
        private const val GET_PRODUCT_DETAILS = 901
        private const val ACKNOWLEDGE = 902
        private const val SHOW_IN_APP_MESSAGES = 1201

        private const val OK = 0
        private const val BILLING_UNAVAILABLE = 3
        private const val ITEM_NOT_OWNED = 8
        private const val NO_ACTION_NEEDED = 0
    }
}

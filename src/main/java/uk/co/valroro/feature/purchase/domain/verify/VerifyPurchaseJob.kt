package uk.co.valroro.feature.purchase.domain.verify

import androidx.work.Data
import com.android.billingclient.api.BillingClient

/**
 * Background verification of a purchase, kept as a job so that it survives the purchase screen
 * (and the process) going away.
 */
interface VerifyPurchaseJob {

    /** Schedules verification of [input] as a fallback, to run later. */
    fun enqueueJob(input: Input)

    /** Runs verification of [input] now, replacing any scheduled one. */
    fun startJob(input: Input)

    /** Drops any scheduled verification of [input]. */
    fun cancelJob(input: Input)

    /**
     * What the job needs to find the purchase again: the product id and its
     * [BillingClient.ProductType], and whether the product is consumed after verification.
     */
    class Input(
        private val productId: String,
        @BillingClient.ProductType private val productType: String,
        private val consumable: Boolean = false
    ) {
        fun productId(): String = productId

        fun productType(): String = productType

        fun isConsumablePurchase(): Boolean = consumable

        /** One job per product, so a new purchase of the same product replaces the old job. */
        fun uniqueWorkName(): String = "verify_purchase_${productType}_$productId"

        fun toData(): Data = Data.Builder()
            .putString(KEY_PRODUCT_ID, productId)
            .putString(KEY_PRODUCT_TYPE, productType)
            .putBoolean(KEY_CONSUMABLE, consumable)
            .build()

        override fun toString(): String =
            "Input(productId=$productId, productType=$productType, consumable=$consumable)"

        companion object {
            private const val KEY_PRODUCT_ID = "product_id"
            private const val KEY_PRODUCT_TYPE = "product_type"
            private const val KEY_CONSUMABLE = "consumable"

            /** Null when [data] lacks the product id or type. */
            fun from(data: Data): Input? {
                val productId = data.getString(KEY_PRODUCT_ID) ?: return null
                val productType = data.getString(KEY_PRODUCT_TYPE) ?: return null
                return Input(productId, productType, data.getBoolean(KEY_CONSUMABLE, false))
            }
        }
    }
}

/*
 * Wraps Play Billing failures in one exception type with its own code. BillingErrorFactory turns a
 * BillingResult into a BillingError by mapping its response code through Code.fromResponseCode,
 * keeping the raw code and the debug message. The companion checks let callers test any Throwable
 * without casting first.
 */
package uk.co.valroro.lib.billingclient

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

/**
 * A failed Play Billing call, carrying the response [code] and the library's debug message.
 */
class BillingError(
    val code: Code,
    val responseCode: Int,
    val debugMessage: String? = null,
) : Exception("Billing error $code ($responseCode): ${debugMessage.orEmpty()}") {

    enum class Code {
        SERVICE_TIMEOUT,
        FEATURE_NOT_SUPPORTED,
        SERVICE_DISCONNECTED,
        USER_CANCELED,
        SERVICE_UNAVAILABLE,
        BILLING_UNAVAILABLE,
        ITEM_UNAVAILABLE,
        DEVELOPER_ERROR,
        ERROR,
        ITEM_ALREADY_OWNED,
        ITEM_NOT_OWNED,
        NETWORK_ERROR,
        UNKNOWN;

        companion object {
            /**
             * Maps each listed response code to the entry of the same name; anything else,
             * including OK, becomes UNKNOWN, while the error's responseCode still keeps the
             * original number.
             */
            @Suppress("DEPRECATION")
            fun fromResponseCode(responseCode: Int): Code = when (responseCode) {
                BillingResponseCode.SERVICE_TIMEOUT -> SERVICE_TIMEOUT
                BillingResponseCode.FEATURE_NOT_SUPPORTED -> FEATURE_NOT_SUPPORTED
                BillingResponseCode.SERVICE_DISCONNECTED -> SERVICE_DISCONNECTED
                BillingResponseCode.USER_CANCELED -> USER_CANCELED
                BillingResponseCode.SERVICE_UNAVAILABLE -> SERVICE_UNAVAILABLE
                BillingResponseCode.BILLING_UNAVAILABLE -> BILLING_UNAVAILABLE
                BillingResponseCode.ITEM_UNAVAILABLE -> ITEM_UNAVAILABLE
                BillingResponseCode.DEVELOPER_ERROR -> DEVELOPER_ERROR
                BillingResponseCode.ERROR -> ERROR
                BillingResponseCode.ITEM_ALREADY_OWNED -> ITEM_ALREADY_OWNED
                BillingResponseCode.ITEM_NOT_OWNED -> ITEM_NOT_OWNED
                BillingResponseCode.NETWORK_ERROR -> NETWORK_ERROR
                else -> UNKNOWN
            }
        }
    }

    companion object {
        fun isBillingError(throwable: Throwable?): Boolean = throwable is BillingError

        /**
         * Null or a non-billing throwable yields false, since the safe cast gives null and null
         * never equals USER_CANCELED.
         */
        fun isUserCancelled(throwable: Throwable?): Boolean =
            (throwable as? BillingError)?.code == Code.USER_CANCELED

        fun isCanceled(throwable: Throwable?): Boolean = isUserCancelled(throwable)
    }
}

class BillingErrorFactory {
    fun create(result: BillingResult): BillingError =
        BillingError(BillingError.Code.fromResponseCode(result.responseCode), result.responseCode, result.debugMessage)
}

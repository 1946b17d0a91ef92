/*
 * Chooses the user-facing text for a BillingError by its code.
 */
package uk.co.valroro.lib.billingclient

import android.content.Context
import uk.co.valroro.lib.resources.R

object BillingErrorMapper {

    /**
     * The message to show for a billing error, or null when nothing should be shown (a user
     * cancel).
     */
    fun toMessage(error: BillingError, context: Context): String? = when (error.code) {
        BillingError.Code.USER_CANCELED -> null
        // Missing billing and a dropped, unavailable or timed-out service all show one message.
        BillingError.Code.BILLING_UNAVAILABLE,
        BillingError.Code.SERVICE_UNAVAILABLE,
        BillingError.Code.SERVICE_DISCONNECTED,
        BillingError.Code.SERVICE_TIMEOUT -> context.getString(R.string.billing_error_unavailable)
        BillingError.Code.ITEM_ALREADY_OWNED -> context.getString(R.string.billing_error_already_owned)
        BillingError.Code.ITEM_UNAVAILABLE -> context.getString(R.string.billing_error_item_unavailable)
        // Codes not matched here, e.g. ERROR or DEVELOPER_ERROR, fall to the generic message.
        BillingError.Code.NETWORK_ERROR -> context.getString(R.string.error_no_connection)
        else -> context.getString(R.string.billing_error_generic)
    }
}

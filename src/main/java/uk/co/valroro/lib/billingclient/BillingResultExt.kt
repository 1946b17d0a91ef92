/*
 * Compares a BillingResult's response code against single constants.
 */
package uk.co.valroro.lib.billingclient

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

object BillingResultExt {
    fun isOk(result: BillingResult): Boolean = result.responseCode == BillingResponseCode.OK

    fun isDisconnected(result: BillingResult): Boolean =
        result.responseCode == BillingResponseCode.SERVICE_DISCONNECTED

    /**
     * The extension would compile to the same JVM signature as isOk(BillingResult), so JvmName
     * keeps the two apart.
     */
    @JvmName("isOkExt")
    fun BillingResult.isOk(): Boolean = isOk(this)

    @JvmName("isDisconnectedExt")
    fun BillingResult.isDisconnected(): Boolean = isDisconnected(this)
}

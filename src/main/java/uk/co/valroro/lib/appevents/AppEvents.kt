/*
 * Analytics logging contract shared by the Facebook, Logcat and combined implementations;
 * parameters default to null.
 */
package uk.co.valroro.lib.appevents

import android.os.Bundle

interface AppEvents {
    fun setUserID(userID: String?)
    fun logEvent(eventName: String, parameters: Bundle? = null)
    fun logPurchase(purchaseAmount: Long, currency: String?, parameters: Bundle? = null)
    fun flush()
}

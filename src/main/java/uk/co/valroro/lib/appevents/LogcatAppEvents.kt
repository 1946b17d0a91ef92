/*
 * Stateless AppEvents that only writes each call and its arguments to the debug log through
 * Timber, used alone or alongside the Facebook logger.
 */
package uk.co.valroro.lib.appevents

import android.os.Bundle
import timber.log.Timber

object LogcatAppEvents : AppEvents {

    override fun setUserID(userID: String?) {
        Timber.d("setUserID(userID=${userID})")
    }

    override fun logEvent(eventName: String, parameters: Bundle?) {
        Timber.d("logEvent(eventName=$eventName, parameters=$parameters)")
    }

    override fun logPurchase(purchaseAmount: Long, currency: String?, parameters: Bundle?) {
        // purchaseAmount is logged raw, not scaled to currency units.
        Timber.d("logPurchase(purchaseAmount=$purchaseAmount, currency=$currency, parameters=$parameters)")
    }

    override fun flush() {
        Timber.d("flush()")
    }
}

/*
 * Builds an AppEvents that forwards every call to this logger first and then to loggerB, with the
 * same arguments.
 */
package uk.co.valroro.lib.appevents

import android.os.Bundle

infix fun AppEvents.combine(loggerB: AppEvents): AppEvents {
    // Captures the receiver, since inside the anonymous object this refers to the object itself.
    val loggerA = this
    return object : AppEvents {
        override fun setUserID(userID: String?) {
            // An exception from loggerA stops loggerB being called.
            loggerA.setUserID(userID); loggerB.setUserID(userID)
        }

        override fun logEvent(eventName: String, parameters: Bundle?) {
            loggerA.logEvent(eventName, parameters); loggerB.logEvent(eventName, parameters)
        }

        override fun logPurchase(purchaseAmount: Long, currency: String?, parameters: Bundle?) {
            loggerA.logPurchase(
                purchaseAmount,
                currency,
                parameters
            ); loggerB.logPurchase(purchaseAmount, currency, parameters)
        }

        override fun flush() {
            loggerA.flush(); loggerB.flush()
        }
    }
}

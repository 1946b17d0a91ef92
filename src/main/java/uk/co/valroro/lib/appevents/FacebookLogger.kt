package uk.co.valroro.lib.appevents

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class FacebookLogger(private val delegate: AppEventsLogger) : AppEvents {

    /**
     * Hands [userID], which may be `null`, to the SDK's analytics user ID store; the SDK
     * initialises the store first if needed.
     */
    override fun setUserID(userID: String?) {
        AppEventsLogger.setUserID(userID)
    }

    override fun logEvent(eventName: String, parameters: Bundle?) {
        delegate.logEvent(eventName, parameters)
    }

    /**
     * [purchaseAmount] is in millionths of the currency unit; nothing is logged without a [currency].
     */
    override fun logPurchase(purchaseAmount: Long, currency: String?, parameters: Bundle?) {
        // For example, 2_990_000 becomes 2.99.
        val purchaseValueDecimal = BigDecimal.valueOf(purchaseAmount / 1_000_000.0)
        val currencyCodeCurrency =
            currency?.let { Currency.getInstance(it) } ?: return
        // The SDK warns when in-app purchases are also auto-logged, and shields its own failures.
        delegate.logPurchase(purchaseValueDecimal, currencyCodeCurrency, parameters)
    }

    override fun flush() {
        delegate.flush()
    }
}

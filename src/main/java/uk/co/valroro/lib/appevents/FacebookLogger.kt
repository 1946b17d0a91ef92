package uk.co.valroro.lib.appevents

import android.os.Bundle
import com.facebook.appevents.AnalyticsUserIDStore
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.FlushReason
import com.facebook.appevents.a_2
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import io.sentry.android.core.SentryLogcatAdapter
import java.math.BigDecimal
import java.util.Currency

class FacebookLogger(private val delegate: AppEventsLogger) : AppEvents {

    /**
     * Initialises the analytics user ID store if needed, then hands [userID],
     * which may be `null`, to the analytics executor.
     */
    override fun setUserID(userID: String?) {
        if (!AnalyticsUserIDStore.initialized) {
            SentryLogcatAdapter.e("AnalyticsUserIDStore", "initStore should have been called before calling setUserID")
            AnalyticsUserIDStore.initStore()
        }
        if (AppEventsLoggerImpl.Companion.getAnalyticsExecutor() == null) {
            AppEventsLoggerImpl.Companion.initializeTimersIfNeeded()
        }
        // checkNotNull throws IllegalStateException if the executor is still missing after the
        // fallback call above.
        checkNotNull(AppEventsLoggerImpl.Companion.getAnalyticsExecutor()).execute(a_2(userID, 0))
    }

    override fun logEvent(eventName: String, parameters: Bundle?) {
        delegate.a.d(eventName, parameters)
    }

    /**
     * [purchaseAmount] is in millionths of the currency unit; nothing is logged without a [currency].
     */
    override fun logPurchase(purchaseAmount: Long, currency: String?, parameters: Bundle?) {
        // For example, 2_990_000 becomes 2.99.
        val purchaseValueDecimal = BigDecimal.valueOf(purchaseAmount / 1_000_000.0)
        val currencyCodeCurrency =
            currency?.let { Currency.getInstance(it) } ?: return
        val loggerImpl = delegate.a
        // Nothing is logged unless this check passes. Any Throwable inside is caught and passed to
        // CrashShieldHandler.a.
        if (!CrashShieldHandler.isObjectCrashing(loggerImpl)) {
            try {
                if (AutomaticAnalyticsLogger.isImplicitPurchaseLoggingEnabled()) {
                    SentryLogcatAdapter.e(
                        AppEventsLoggerImpl.c,
                        "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events"
                    )
                }
                loggerImpl.g(purchaseValueDecimal, currencyCodeCurrency, parameters, false)
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, loggerImpl)
            }
        }
    }

    override fun flush() {
        val loggerImpl = delegate.a
        // This uses the same guard as logPurchase. A Throwable from the flush is caught and passed
        // to CrashShieldHandler.a.
        if (!CrashShieldHandler.isObjectCrashing(loggerImpl)) {
            try {
                AppEventQueue.flush(FlushReason.EXPLICIT)
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, loggerImpl)
            }
        }
    }
}

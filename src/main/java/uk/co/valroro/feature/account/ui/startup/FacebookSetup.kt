package uk.co.valroro.feature.account.ui.startup

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import javax.inject.Inject

internal class FacebookSetup @Inject constructor() {

    /** Last value set; each assignment goes through [setAnalyticsEnabled]. */
    var isAnalyticEnabled: Boolean = false
        set(value) {
            field = value
            setAnalyticsEnabled(value)
        }

    /** Last value set; each assignment goes through [setTrackingEnabled]. */
    var isTrackingEnabled: Boolean = false
        set(value) {
            field = value
            setTrackingEnabled(value)
        }

    fun setAnalyticsEnabled(enable: Boolean) {
        // Does nothing unless FacebookSdk.q reports true, so calls made before that point are
        // dropped.
        if (!FacebookSdk.isInitialized()) return
        FacebookSdk.setAutoLogAppEventsEnabled(enable)
    }

    @JvmName("applyTrackingEnabled")
    fun setTrackingEnabled(enable: Boolean) {
        // Both l and m receive the same flag, so one call toggles both.
        if (!FacebookSdk.isInitialized()) return
        FacebookSdk.setAutoLogAppEventsEnabled(enable)
        FacebookSdk.setAdvertiserIDCollectionEnabled(enable)
    }

    companion object {
        /**
         * Run once from Application.onCreate. Without a Facebook app id the SDK is never
         * initialised, and this only touches the SDK's static logging set, so it cannot crash.
         */
        fun setup() {
            clearLoggingBehaviors()
        }

        /**
         * Removes every [LoggingBehavior] from the Facebook SDK.
         */
        fun clearLoggingBehaviors() {
            for (behavior in LoggingBehavior.entries) {
                // Each removal locks the shared collection on its own, so other threads may run
                // between removals.
                FacebookSdk.removeLoggingBehavior(behavior)
            }
        }
    }
}

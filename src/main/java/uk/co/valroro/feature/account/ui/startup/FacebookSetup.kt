package uk.co.valroro.feature.account.ui.startup

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import javax.inject.Inject

internal class FacebookSetup @Inject constructor() {

    fun setAnalyticsEnabled(enable: Boolean) {
        // Does nothing unless FacebookSdk.q reports true, so calls made before that point are
        // dropped.
        if (!FacebookSdk.isInitialized()) return
        FacebookSdk.setAutoLogAppEventsEnabled(enable)
    }

    fun setTrackingEnabled(enable: Boolean) {
        // Both l and m receive the same flag, so one call toggles both.
        if (!FacebookSdk.isInitialized()) return
        FacebookSdk.setAutoLogAppEventsEnabled(enable)
        FacebookSdk.setAdvertiserIDCollectionEnabled(enable)
    }

    companion object {
        /**
         * Removes every [LoggingBehavior] from the Facebook SDK.
         */
        fun clearLoggingBehaviors() {
            for (behavior in LoggingBehavior.entries) {
                val behaviors = FacebookSdk.b
                // Each removal locks the shared collection on its own, so other threads may run
                // between removals.
                synchronized(behaviors) {
                    behaviors.remove(behavior)
                }
            }
        }
    }
}

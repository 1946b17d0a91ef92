package uk.co.valroro.feature.account.ui.gcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import javax.inject.Inject
import javax.inject.Singleton
import uk.co.valroro.feature.deeplink.DeepLinkArguments
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory

/**
 * Carries the deep link of a push notification (or of a link StartupActivity hands on) inside an
 * Intent as extras: the link, its shareable flag and the push notification id.
 */
@Singleton
class PushNotificationDeepLink @Inject constructor(
    private val application: android.app.Application,
    private val deepLinkArgumentsFactory: DeepLinkArgumentsFactory,
) {

    /**
     * The deep link stored in the intent's extras, or null when it holds none.
     */
    fun parse(intent: Intent): DeepLinkArguments? {
        val link = intent.getStringExtra(EXTRA_DEEP_LINK)?.takeIf { it.isNotBlank() } ?: return null
        return deepLinkArgumentsFactory.create(
            link,
            intent.getBooleanExtra(EXTRA_SHAREABLE, false),
            intent.getStringExtra(EXTRA_NOTIFICATION_ID),
        )
    }

    /**
     * Like parse, but removes the extras, so the same link runs only once (e.g. not again when
     * the activity is resumed with the same intent).
     */
    fun extract(intent: Intent): DeepLinkArguments? = parse(intent).also { clear(intent) }

    /**
     * Stores [arguments] in the intent; null stores nothing.
     */
    fun applyTo(intent: Intent, arguments: DeepLinkArguments?) {
        arguments ?: return
        intent.putExtra(EXTRA_DEEP_LINK, arguments.root.toString())
        intent.putExtra(EXTRA_SHAREABLE, arguments.shareable)
        arguments.id?.let { intent.putExtra(EXTRA_NOTIFICATION_ID, it) }
    }

    /**
     * Called once the start screen has taken the link from its launch intent: the link is removed
     * from the intent and a push notification that carried it is dismissed.
     */
    fun process(intent: Intent, arguments: DeepLinkArguments?) {
        val notificationId = intent.getStringExtra(EXTRA_NOTIFICATION_ID) ?: arguments?.id
        clear(intent)
        if (notificationId != null) {
            val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            manager?.cancel(NotificationFactory.TAG, notificationId.hashCode())
        }
    }

    private fun clear(intent: Intent) {
        intent.removeExtra(EXTRA_DEEP_LINK)
        intent.removeExtra(EXTRA_SHAREABLE)
        intent.removeExtra(EXTRA_NOTIFICATION_ID)
    }

    companion object {
        const val EXTRA_DEEP_LINK = "push_deep_link"
        const val EXTRA_SHAREABLE = "push_deep_link_shareable"
        const val EXTRA_NOTIFICATION_ID = "push_notification_id"
    }
}

/*
 * Handles each incoming push. It reads the notification id and the first non-blank deep link from
 * the data payload, publishes the link for open screens, reschedules event alarms for event links,
 * and then asks NotificationFactory to display the notification. Title and body fall back through
 * several payload keys.
 */
package uk.co.valroro.feature.account.ui.gcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory
import uk.co.valroro.feature.deeplink.PushNotificationsRepository
import uk.co.valroro.feature.event.domain.RescheduleEventAlarms

/**
 * Receives push messages: publishes the message's deep link to PushNotificationsRepository (for
 * screens in the foreground), shows the notification, and reschedules event alarms when the push
 * is about events.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class DiscipleFirebaseMessagingService : Hilt_DiscipleFirebaseMessagingService() {

    @Inject
    lateinit var pushNotificationsRepository: PushNotificationsRepository

    @Inject
    lateinit var notificationFactory: NotificationFactory

    @Inject
    lateinit var deepLinkArgumentsFactory: DeepLinkArgumentsFactory

    @Inject
    lateinit var rescheduleEventAlarms: RescheduleEventAlarms

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // The id falls back to the message id; NotificationFactory later turns it into the
        // notification's numeric id through hashCode.
        val notificationId = data["id"] ?: data["notification_id"] ?: message.messageId
        // Keys are tried in DEEP_LINK_KEYS order, so deeplink wins over url when both are set;
        // blank values are skipped.
        val link = DEEP_LINK_KEYS.firstNotNullOfOrNull { data[it]?.takeIf(String::isNotBlank) }
        val arguments = link?.let { deepLinkArgumentsFactory.create(it, false, notificationId) }
        arguments?.let(pushNotificationsRepository::publish)
        if (link != null && link.contains("event")) {
            // Runs without waiting on the io scheduler; a failure is only logged and does not stop
            // the notification.
            rescheduleEventAlarms()
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it, "Failed to reschedule event alarms") })
        }
        val title = message.notification?.title ?: data["title"]
        val body = message.notification?.body ?: data["body"] ?: data["message"] ?: data["alert"]
        // show returns without posting anything when both title and body are blank.
        notificationFactory.show(title, body, arguments, notificationId)
    }

    override fun onNewToken(token: String) {
        // The token is sent to the server by GcmManager.register after login.
        Timber.d("New push token")
    }

    private companion object {
        val DEEP_LINK_KEYS = listOf("deeplink", "deep_link", "link", "url")
    }
}

/*
 * Builds and posts one high-priority notification per push. It makes sure the channel exists,
 * wraps a StartupActivity intent carrying the deep link in a PendingIntent, and posts under TAG
 * with an id derived from the notification id. PushNotificationDeepLink.process later cancels the
 * notification with the same TAG and hashCode.
 */
package uk.co.valroro.feature.account.ui.gcm

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import uk.co.valroro.feature.account.ui.startup.StartupActivity
import uk.co.valroro.feature.deeplink.DeepLinkArguments

/**
 * Shows push notifications. Tapping one opens StartupActivity with the deep link in its extras
 * (see PushNotificationDeepLink).
 */
class NotificationFactory @Inject constructor(
    private val application: Application,
    private val pushNotificationDeepLink: PushNotificationDeepLink,
) {

    fun show(title: String?, body: String?, arguments: DeepLinkArguments?, notificationId: String?) {
        // Nothing to show: no channel, intent or notification is created.
        if (title.isNullOrBlank() && body.isNullOrBlank()) return
        createChannel()
        val intent = Intent(application, StartupActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            pushNotificationDeepLink.applyTo(this, arguments)
        }
        // The id is the string's hashCode; for example, "42" gives 1662. Without an id the current
        // time is used, so each such push gets its own notification.
        val id = (notificationId ?: System.currentTimeMillis().toString()).hashCode()
        // Using the same id as the request code keeps each notification's PendingIntent separate,
        // and FLAG_UPDATE_CURRENT replaces the extras when an id repeats.
        val pendingIntent = PendingIntent.getActivity(
            application, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(application, CHANNEL_ID)
            .setSmallIcon(application.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .build()
        try {
            NotificationManagerCompat.from(application).notify(TAG, id, notification)
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS not granted (Android 13+): nothing is shown.
            timber.log.Timber.w(e, "Notification not shown")
        }
    }

    private fun createChannel() {
        // Channels exist only from Android O on. Creating an existing channel again is allowed, so
        // this runs on every show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name = application.getString(uk.co.valroro.lib.resources.R.string.default_notification_channel_name)
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH))
    }

    companion object {
        const val TAG = "push"
        const val CHANNEL_ID = "default"
    }
}

/*
 * Tests notifications under Robolectric in three ways. Most tests open the main screen's Activity
 * tab by selecting it in the bottom navigation and act on activities seeded on the CommunityServer
 * stub. One test hands a push payload straight to DiscipleFirebaseMessagingService and follows the
 * posted notification's intent to the screen it opens. Two tests switch notifications off in the
 * shadow NotificationManager to walk through the permission prompt. Assertions read the seeded
 * server objects, the shadowed notification manager, and the permission requests and activities
 * that the app started.
 */
package uk.co.valroro.feature.notification.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.account.ui.gcm.DiscipleFirebaseMessagingService
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.toolbar
import java.time.Instant

/** Notifications: a push message and the notification it shows; the Activity tab, opening an activity, marking all read. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")

    @After
    fun stopServer() = server.stop()

    private fun activityTab(): FragmentActivity {
        Screens.signIn(app, server, member)
        val main = Screens.openMain(app)
        // Selects the tab by its menu id, and settle() then lets the tab's fragment load its list.
        main.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.allActivitiesFragment
        Start.settle()
        return main
    }

    @Test
    fun tappingAnActivityMarksItSeenAndOpensItsLink() {
        // The event is set 86,400 seconds, one day, from now.
        val event = server.addEvent("Riverside clean-up", Instant.now().plusSeconds(86_400))
        // The activity carries the event's deep link, which tapping the activity should follow.
        val activity = server.addActivity(member, "You are invited to Riverside clean-up", "deeplink://events/${event.id}")
        val main = activityTab()

        main.window.decorView.tap("You are invited to Riverside clean-up")

        // seen is read from the server's own activity object, so this proves a request reached the
        // server rather than a local change.
        assertTrue(activity.seen)
        // Only the package is cut off, and the nested-class part is kept, so the shown fragment
        // must be the EventViewEntryPoint class itself.
        assertEquals("EventViewFragment\$EventViewEntryPoint", main.shownFragment().javaClass.name.substringAfterLast('.'))
    }

    @Test
    fun markAllAsReadMarksEveryActivitySeen() {
        val first = server.addActivity(member, "Walker liked your post")
        val second = server.addActivity(member, "Walker commented on your post")
        val main = activityTab()

        // Calls the mark-all-as-read action straight through the toolbar menu instead of tapping a
        // view.
        main.shownFragment().requireView().toolbar()!!.menu.performIdentifierAction(R.id.action_mark_all_as_read, 0)
        Start.settle(12_000, quiet = 12_000) // the request waits out the view model's 10-second undo window

        assertTrue(first.seen && second.seen)
    }

    @Test
    fun pushMessageShowsANotificationThatOpensItsLink() {
        val event = server.addEvent("Riverside clean-up", Instant.now().plusSeconds(86_400))
        Screens.signIn(app, server, member)
        // The payload holds a title and a deeplink, given as the string data of a push message.
        val message = Bundle().apply {
            putString("title", "Riverside clean-up starts tomorrow")
            putString("deeplink", "deeplink://events/${event.id}")
        }

        // Robolectric.setupService builds the service, and onMessageReceived is called directly,
        // so no push delivery takes part.
        Robolectric.setupService(DiscipleFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(message))

        // single() requires exactly one notification to have been posted.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // "android.title" is the extras key under which a notification keeps its title.
        assertEquals("Riverside clean-up starts tomorrow", notification.extras.getString("android.title"))
        // The content PendingIntent's saved intent is opened first; that activity then starts
        // another, taken from nextStartedActivity, which is the one showing the event.
        Screens.open(app, shadowOf(notification.contentIntent).savedIntent)
        val main = Screens.open(app, shadowOf(app).nextStartedActivity)
        assertEquals("EventViewFragment\$EventViewEntryPoint", main.shownFragment().javaClass.name.substringAfterLast('.'))
    }

    @Test
    fun turnOnInTheNotificationPromptAsksForThePermission() {
        // a new install on Android 13+: notifications stay off until the member allows them
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        // With notifications off, the Activity tab offers the Turn on prompt that is tapped below.
        val main = activityTab()

        main.window.decorView.tap("Turn on")

        // lastRequestedPermission records what the activity asked for, and that must be exactly
        // POST_NOTIFICATIONS and nothing more.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun aPermanentlyRefusedPermissionOffersTheNotificationSettings() {
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val main = activityTab()
        main.window.decorView.tap("Turn on")
        // The code and permissions of this request are kept so that the denial below answers the
        // same request.
        val request = shadowOf(main).lastRequestedPermission

        // refused with "don't ask again": Android asks no more, the app offers its settings page instead
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Lets the denial be handled before the settings offer is looked for.
        Start.settle()
        // The offer shows in its own window, so the last window is searched rather than the
        // activity's views.
        Screens.windows().last().tap("Open settings")

        // Opening settings must start the app's notification settings screen, found by the
        // intent's action.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }
}

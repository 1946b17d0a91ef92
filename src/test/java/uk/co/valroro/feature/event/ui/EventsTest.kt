/*
 * Covers the community's events: the events list reached from the home navigation, an event opened
 * by deep link, its attendees, answering it, the calendar hand-off and reminders after a push
 * message. Each test instance starts providers, starts a fresh server and adds one member when it
 * is built. The openLink helper signs that member in before opening a link. Tests add events and
 * RSVPs on the server, keyed "<event id>/<member id>". They then check screen texts, the server's
 * RSVPs, alarms scheduled on the shadow AlarmManager, or the started intent. The push test calls
 * the messaging service directly, and no screen is open during it.
 */
package uk.co.valroro.feature.event.ui

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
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
import org.robolectric.shadows.ShadowAlarmManager
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.account.ui.gcm.DiscipleFirebaseMessagingService
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.toolbar
import uk.co.valroro.testing.Screens.texts
import java.time.Instant

/** The community's events: the list, one event, and answering it. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    /**
     * Built as part of the instance, so each test starts with this member on its own fresh server.
     */
    private val member = server.addMember("member@example.com", "password1")

    @After
    fun stopServer() = server.stop()

    /**
     * Signs in before opening the link and returns the activity from Screens.openLink.
     */
    private fun openLink(link: String) = Screens.signIn(app, server, member).let { Screens.openLink(app, link) }

    @Test
    fun eventsEntryOfTheMenuListsUpcomingAndPastEvents() {
        // One navigation entry whose title "Events" is the text tapped later.
        server.configuration["home_navigation"] = listOf(mapOf("type" to "events", "title" to "Events"))
        // One event is 86,400 seconds (one day) ahead and one a day behind, so they fall on either
        // side of now.
        server.addEvent("Riverside clean-up", Instant.now().plusSeconds(86_400))
        server.addEvent("Last year's walk", Instant.now().minusSeconds(86_400))
        Screens.signIn(app, server, member)
        val activity = Screens.openMain(app)
        // Selecting the explore tab shows the entry with the configured title.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.exploreFragment
        Start.settle(1500)

        activity.window.decorView.tap("Events")

        val texts = activity.shownFragment().requireView().texts()
        val upcoming = texts.indexOf("Riverside clean-up")
        val past = texts.indexOf("Last year's walk")
        // Each event title must directly follow its section header, and the past section must come
        // after the upcoming one. Checking upcoming > 0 also ensures there is a header before the
        // title.
        assertTrue(texts.toString(), upcoming > 0 && texts[upcoming - 1] == app.getString(R.string.events_this_week) && past > upcoming && texts[past - 1] == app.getString(R.string.events_past))
    }

    @Test
    fun eventLinkOpensTheEvent() {
        val event = server.addEvent("Riverside clean-up", Instant.now().plusSeconds(86_400))

        val screen = openLink("deeplink://event/${event.id}").shownFragment()

        // The '$' part is kept, so the shown fragment must be exactly the nested
        // EventViewEntryPoint class.
        assertEquals("EventViewFragment\$EventViewEntryPoint", screen.javaClass.name.substringAfterLast('.'))
        assertTrue(screen.requireView().texts().toString(), "Riverside clean-up" in screen.requireView().texts())
    }

    @Test
    fun theAttendeeLineOpensTheListOfWhoIsGoing() {
        val friend = server.addMember("friend@example.com", "password1", "walker")
        // The friendship is added on both members. The third argument "walker" is the text
        // expected in the attendee list.
        member.friends += friend.id; friend.friends += member.id
        val event = server.addEvent("Riverside clean-up", Instant.now().plusSeconds(86_400))
        server.rsvps["${event.id}/${friend.id}"] = CommunityServer.Rsvp("going", null)
        val main = openLink("deeplink://event/${event.id}")

        // Tapping the counter view moves to the members list.
        main.shownFragment().requireView().findViewById<android.view.View>(R.id.counter).tap()
        Start.settle()

        assertEquals("MembersFragment", main.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        assertTrue(main.shownFragment().requireView().texts().toString(), "walker" in main.shownFragment().requireView().texts())
    }

    @Test
    fun anEventWithThreeMembersGoingNamesOneAndCountsTheOthers() {
        val event = server.addEvent("Riverside clean-up", Instant.now().plusSeconds(86_400))
        val goers = listOf("ann", "bob", "cat").map { server.addMember("$it@example.com", "password1") }
        goers.forEach { server.rsvps["${event.id}/${it.id}"] = CommunityServer.Rsvp("going", null) }

        val texts = openLink("deeplink://event/${event.id}").shownFragment().requireView().texts()

        // With three going, one name and a count of the other two appear. Any of the three may be
        // the one named, hence any.
        assertTrue(texts.toString(), goers.any { app.getString(R.string.rsvp_status_attendee_other_count, it.displayName, 2) in texts })
    }

    @Test
    fun goingTellsTheServerAndSetsTheReminder() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // the member allows exact alarms
        val event = server.addEvent("Riverside clean-up", Instant.now().plusSeconds(86_400))
        val screen = openLink("deeplink://event/${event.id}").shownFragment().requireView()

        // The label showing no answer is tapped first, then the going option.
        screen.tap(app.getString(R.string.rsvp_none))
        screen.tap(app.getString(R.string.rsvp_going))

        // The server must now hold a going answer from this member for the event.
        assertEquals("going", server.rsvps["${event.id}/${member.id}"]?.value)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // Any scheduled alarm counts as the reminder.
        assertTrue(alarms.toString(), alarms.isNotEmpty())
    }

    @Test
    fun addToCalendarHandsTheEventToTheCalendarApp() {
        val event = server.addEvent("Riverside clean-up", Instant.now().plusSeconds(86_400))
        val main = openLink("deeplink://event/${event.id}")

        // Runs the toolbar menu action directly rather than tapping a view.
        main.shownFragment().requireView().toolbar()!!.menu.performIdentifierAction(R.id.e, 0)

        @Suppress("DEPRECATION")
        val edit = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_EDIT, edit.action)
        assertEquals("Riverside clean-up", edit.getStringExtra(CalendarContract.Events.TITLE))
    }

    @Test
    fun eventPushReschedulesTheRemindersOfAnsweredEvents() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The event is two days ahead and already has the member's going answer, so there is a
        // reminder to reschedule.
        val event = server.addEvent("Riverside clean-up", Instant.now().plusSeconds(2 * 86_400))
        server.rsvps["${event.id}/${member.id}"] = CommunityServer.Rsvp("going", 3_600)
        Screens.signIn(app, server, member)

        Robolectric.setupService(DiscipleFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("deeplink", "deeplink://events/${event.id}") }))
        Start.settle()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // No event screen was opened, so any alarm here comes from handling the push message.
        assertTrue(alarms.toString(), alarms.isNotEmpty())
    }
}

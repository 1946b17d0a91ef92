/*
 * Covers a livestream's host and audience sides against the CommunityServer, whose pubNub record
 * keeps published messages and channel presence. Every test signs in the same Walkers member.
 * harrietsStream puts a live stream hosted by another admin on the server, watch opens a stream by
 * link and feeds it Streaming heartbeats, and openStreamedEvent opens an event that has a
 * livestream. Changes made on the server side, such as controlMessage, raiseHand and giveRole, are
 * only checked after play runs. The media session made at construction is destroyed together with
 * the server after each test.
 */
package uk.co.valroro.feature.livestream.ui

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.disciple.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.play
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tapAndPlay
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts
import uk.co.valroro.testing.Screens.type
import java.time.Instant

/** Livestreams: a group admin streams an event, members watch it, raise a hand and chat. */
@RunWith(RobolectricTestRunner::class)
class LivestreamTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")
    private val walkers = server.addGroup("Walkers", members = arrayOf(member))

    /**
     * Made with each test instance and destroyed in stop, so every test gets its own.
     */
    private val mediaSession = Screens.readyToStream(app)

    @After
    fun stop() {
        server.stop()
        mediaSession.destroy()
    }

    /** The event page of a streamed event in Walkers, as [member] sees it. */
    private fun openStreamedEvent(): FragmentActivity {
        // The event starts an hour from now and has hasLivestream set before the page is opened.
        val event = server.addEvent("Riverside walk", Instant.now().plusSeconds(3_600), walkers).apply { hasLivestream = true }
        Screens.signIn(app, server, member)
        return Screens.openLink(app, "deeplink://event/${event.id}").also { Start.settle() }
    }

    @Test
    fun anAdminStartsTheEventsStreamGoesLiveTakesACoHostAndEndsIt() {
        // As an admin of Walkers, the member's tap on the event button must launch
        // LivestreamActivity for a result, the streaming side.
        walkers.admins += member.id
        val page = openStreamedEvent()
        page.findViewById<android.view.View>(R.id.material_button).tap()
        Start.settle()

        // Started-for-result intents are skipped until the LivestreamActivity one, since other
        // launches may be queued first.
        val launch = generateSequence { shadowOf(page).nextStartedActivityForResult }
            .first { it.intent.component?.className == LivestreamActivity::class.java.name }
        val studio = Screens.openStream(app, launch.intent)
        // Notify puts the stream on the server in standby, and Go live then moves that same stream
        // to live.
        studio.tapAndPlay("Notify")
        val stream = server.livestreams.values.single()
        assertEquals("standby", stream.state)
        studio.tapAndPlay("Go live")

        assertEquals("live", stream.state)
        val eventId = server.events.values.single().id
        // Going live must publish a BeginStreaming message on the control channel whose event_id
        // equals this event's id. The payload is read as a Gson JsonObject; any other payload type
        // gives null and does not match.
        assertTrue(server.pubNub.published.any {
            it.channel == "community.control_v2" && "BeginStreaming" in it.payload.toString() && (it.payload as? com.google.gson.JsonObject)?.get("event_id")?.asLong == eventId
        })

        val walter = server.addMember("walter@example.com", "password1").apply { displayName = "Walter" }
        // A second member raises a hand on the server, and play lets the studio receive it before
        // Accept makes them a co-host.
        server.raiseHand(stream, walter, raised = true)
        play()
        studio.tapAndPlay("Accept")
        assertEquals("co-host", stream.roles[walter.id])

        // Close brings up a window with Leave, and Leave one with End stream. Each is the last
        // window open, tapped after play, and ending sets the stream to stopped and finishes the
        // studio.
        studio.tapAndPlay("Close")
        Screens.windows().last().tap("Leave")
        play()
        Screens.windows().last().tap("End stream")
        play()
        assertEquals("stopped", stream.state)
        assertTrue(studio.isFinishing)
    }

    @Test
    fun noOneMayStartTheEventsStreamWhileSomeoneElseStreamsIt() {
        walkers.admins += member.id
        // Someone else is already present on the livestream channel, so the admin's start must be
        // refused.
        server.pubNub.present["community.livestream"] = mutableSetOf("someone-else")
        val page = openStreamedEvent()
        page.findViewById<android.view.View>(R.id.material_button).tap()
        Start.settle()

        // No LivestreamActivity launch may be queued, and a dialog must be showing instead.
        assertTrue(generateSequence { shadowOf(page).nextStartedActivityForResult }.none { it.intent.component?.className == LivestreamActivity::class.java.name })
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun aMemberJoinsTheEventsStreamFromItsPageWhileItIsLive() {
        val stream = harrietsStream()
        val page = openStreamedEvent()
        // A Streaming control message carrying this event's id reaches the open page. The button
        // then starts a plain LivestreamActivity carrying the stream id rather than one for a
        // result.
        server.controlMessage(mapOf("action" to "Streaming", "stream_id" to stream.id, "group_id" to walkers.key, "event_id" to server.events.values.single().id))
        Start.settle()

        page.findViewById<android.view.View>(R.id.material_button).tap()

        val viewer = generateSequence { shadowOf(page).nextStartedActivity }.first { it.component?.className == LivestreamActivity::class.java.name }
        assertEquals("${stream.id}", viewer.getStringExtra("STREAM_ID"))
    }

    /** Opens Harriet's live stream in Walkers by its link, as [member]; the host's heartbeats say it is live. */
    private fun watch(stream: CommunityServer.Livestream): FragmentActivity {
        Screens.signIn(app, server, member)
        Screens.openLink(app, "deeplink://live/${stream.id}")
        val viewer = Screens.openStream(app, generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == LivestreamActivity::class.java.name })
        // Three heartbeats, each followed by play(1500), so the viewer has received several
        // Streaming messages before the test reads it.
        repeat(3) {
            server.controlMessage(mapOf("action" to "Streaming", "stream_id" to stream.id, "group_id" to walkers.key))
            play(1500)
        }
        return viewer
    }

    private fun harrietsStream(): CommunityServer.Livestream {
        val host = server.addMember("host@example.com", "password1").apply { displayName = "Hosting Harriet" }
        walkers.admins += host.id
        // Stream 999 in state live, hosted by a new admin of Walkers, put straight into the
        // server's livestreams map.
        return CommunityServer.Livestream(999, walkers.key, host.id, "live").also { server.livestreams[it.id] = it }
    }

    @Test
    fun aMemberWatchesALiveStreamRaisesAHandAndBecomesACoHost() {
        // Set before watch, so the viewer loads with multiple streamers enabled.
        server.configuration["multiple_streamers_enabled"] = true
        val stream = harrietsStream()
        val viewer = watch(stream)
        assertTrue(viewer.window.decorView.texts().toString(), "Hosting Harriet" in viewer.window.decorView.texts())

        // The hand is raised through the control labelled Token, after which the server lists the
        // member among raisedHands.
        viewer.tapAndPlay("Token")
        assertTrue(member.id in stream.raisedHands)

        server.giveRole(stream, member, "co-host")
        play()
        assertTrue(viewer.window.decorView.texts().toString(), "You are now a co-host" in viewer.window.decorView.texts())
        viewer.tapAndPlay("Switch camera")
    }

    @Test
    fun aStreamLockedBehindAPlanTheMemberLacksShowsThePaywallInstead() {
        // A livestream restriction to a Gold plan the member does not hold; the paywall text must
        // show in the last open window.
        server.configuration["livestream_scope"] = mapOf("plan_restrictions" to listOf(mapOf("plan" to mapOf("id" to "gold", "name" to "Gold"))))
        val viewer = watch(harrietsStream())

        assertTrue(viewer.window.decorView.texts().toString(), "Subscribe to one of these plans to watch the livestream." in Screens.windows().last().texts())
    }

    @Test
    fun aViewerSeesTheStreamEndWhenTheHostEndsIt() {
        val stream = harrietsStream()
        val viewer = watch(stream)

        server.controlMessage(mapOf("action" to "EndStream", "stream_id" to stream.id, "group_id" to walkers.key))
        play()

        // After EndStream and play, the viewer must show the text M2.
        assertTrue(viewer.window.decorView.texts().toString(), "M2" in viewer.window.decorView.texts())
    }

    @Test
    fun aLinkToAStreamThatHasEndedShowsItsEndedScreen() {
        val stream = harrietsStream().apply { state = "stopped" }
        Screens.signIn(app, server, member)
        Screens.openLink(app, "deeplink://live/${stream.id}")
        val viewer = Screens.openStream(app, generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == LivestreamActivity::class.java.name })
        play(6000) // the server repeats an ended stream's end every 5 s

        // the ended audience screen, where loading showed only Close: no host seen, the comment row, no one viewing
        assertEquals(listOf(app.getString(R.string.livestream_add_comment), "0"), viewer.window.decorView.texts())
    }

    @Test
    fun aViewersChatMessageReachesTheStreamAndShowsInItsChat() {
        val stream = harrietsStream()
        val viewer = watch(stream)
        // Toggle is tapped first so that Add a comment… can be reached.
        viewer.tapAndPlay("Toggle")

        viewer.tapAndPlay("Add a comment…")
        // The comment entry opens in its own window, the last one open, where the text is typed
        // and sent.
        val popup = Screens.windows().last()
        popup.type("Lovely view from the bridge")
        play()
        popup.tap("Send")
        play()

        // The server must keep the message under content, and the viewer's chat must show a text
        // containing it.
        assertEquals("Lovely view from the bridge", stream.messages.single()["content"])
        assertTrue(viewer.window.decorView.texts().toString(), viewer.window.decorView.texts().any { "Lovely view from the bridge" in it })
    }
}

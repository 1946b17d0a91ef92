/*
 * A group admin starts a livestream from the post editor, then runs the streaming screen through
 * notify, go live, close, leave and end. Next the stream screen's result is passed back to the
 * editor, and the post is published. The media session prepared before the test is destroyed along
 * with the server afterwards.
 */
package uk.co.valroro.feature.post.ui.addpost

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.livestream.ui.LivestreamActivity
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.play
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.tapAndPlay

/** A group's admin goes live from the post editor: the stream, once ended, is published with the post. */
@RunWith(RobolectricTestRunner::class)
class PostLivestreamTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val mediaSession = Screens.readyToStream(app)

    @After
    fun stop() {
        server.stop()
        mediaSession.destroy()
    }

    @Test
    fun aStreamStartedFromTheEditorIsPublishedWithThePostOnceItEnds() {
        val member = server.addMember("member@example.com", "password1")
        // The member is made an admin of the group.
        val walkers = server.addGroup("Walkers", members = arrayOf(member)).apply { admins += member.id }
        Screens.signIn(app, server, member)
        val main = Screens.openPostEditor(app, walkers.id, "We were live")

        main.window.decorView.findViewById<View>(R.id.goLiveButton)!!.tap()
        Start.settle()
        // Pulls started-for-result activities one by one until the livestream one is found; if the
        // queue runs empty first, first() throws.
        val launch = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == LivestreamActivity::class.java.name }
        val studio = Screens.openStream(app, launch.intent)
        studio.tapAndPlay("Notify")
        studio.tapAndPlay("Go live")
        studio.tapAndPlay("Close")
        // Confirms leaving in the newest window, then the same for ending the stream.
        Screens.windows().last().tap("Leave")
        play()
        Screens.windows().last().tap("End stream")
        play()
        // Hands the studio's result code and data back to the editor under the intent that
        // launched it.
        shadowOf(main).receiveResult(launch.intent, shadowOf(studio).resultCode, shadowOf(studio).resultIntent)
        play(1500)
        Screens.publishPost(main)

        val stream = server.livestreams.values.single()
        // The stream must be "stopped" and the published post must carry its id as text.
        assertEquals("stopped" to stream.id.toString(), stream.state to server.posts.values.single().livestreamId)
    }
}

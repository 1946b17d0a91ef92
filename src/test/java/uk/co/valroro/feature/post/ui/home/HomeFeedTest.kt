/*
 * Checks the home tab's feed against posts seeded on the CommunityServer, and that liking a post
 * reaches the server. Each test gets two members: member signs in and views the feed, and walker
 * authors the posts. homeScreen stores member's session, opens the main activity and returns its
 * decor view for the Screens lookups.
 */
package uk.co.valroro.feature.post.ui.home

import android.view.View
import android.widget.ImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.firstShown
import uk.co.valroro.testing.Screens.texts
import uk.co.valroro.testing.Screens.tap

/** The home tab's feed: the community's posts as the server holds them, and liking one. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")
    private val walker = server.addMember("walker@example.com", "password1", "walker")

    @After
    fun stopServer() = server.stop()

    private fun homeScreen(): View {
        Screens.signIn(app, server, member)
        return Screens.openMain(app).window.decorView
    }

    @Test
    fun showsTheCommunityPostsNewestFirst() {
        server.addPost(walker, "First walk of the year")
        server.addPost(walker, "Second walk, by the river")

        val screen = homeScreen()
        val texts = screen.texts()

        // Only the two post texts are kept from everything visible, so other labels do not disturb
        // the order check. The post added later must come first.
        val posts = texts.filter { it.startsWith("First walk") || it.startsWith("Second walk") }
        assertEquals(listOf("Second walk, by the river", "First walk of the year"), posts)
        // The create-post button shows its icon.
        assertNotNull(screen.findViewById<ImageView>(uk.co.valroro.disciple.R.id.floatingButton).drawable)
    }

    @Test
    fun likingAPostTellsTheServerAndCountsIt() {
        val post = server.addPost(walker, "First walk of the year")
        val screen = homeScreen()

        (screen.firstShown("Like")!!.parent as View).tap()
        // The longer settle gives the like call time to reach the server before its record is
        // read.
        Start.settle(2000)

        // The server records a like as posts/<post id>/<member id>, so exactly one like by member
        // on this post is expected.
        assertEquals(setOf("posts/${post.id}/${member.id}"), server.likes)
        // After the tap, no shown view reads exactly Like any more.
        assertEquals(null, screen.firstShown("Like"))
    }
}

/*
 * Checks that a link written in a new post is previewed in the editor and kept with the published
 * post. The server is given HTML for one page. A signed-in member opens the editor and writes text
 * containing that URL. The page's title must then be among the visible texts, and the server's
 * single published post must hold the URL as its external link.
 */
package uk.co.valroro.feature.preview.ui

import android.widget.EditText
import androidx.core.view.allViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.texts

/** A link written in a new post: the server reads the page, the editor shows its card, the post keeps the link. */
@RunWith(RobolectricTestRunner::class)
class LinkPreviewTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun aLinkInANewPostShowsThePagesCardAndIsPublishedWithThePost() {
        val member = server.addMember("member@example.com", "password1")
        val walkers = server.addGroup("Walkers", members = arrayOf(member))
        val page = "https://walks.example/coast"
        server.webPages[page] = "<html><head><title>Coast path guide</title></head><body><p>Twelve miles</p></body></html>"
        Screens.signIn(app, server, member)
        val main = Screens.openPostEditor(app, walkers.id)
        val screen = main.window.decorView

        screen.allViews.filterIsInstance<EditText>().first { it.isShown }.setText("Our route: $page")
        // The longer settle gives the preview time to arrive and show. On failure, the assertion
        // message lists every visible text.
        Start.settle(3000)
        assertTrue(screen.texts().toString(), "Coast path guide" in screen.texts())
        Screens.publishPost(main)

        assertEquals(page, server.posts.values.single().externalUrl)
    }
}

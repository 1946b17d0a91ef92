/*
 * Opens an article through a deep link with a member signed in, and checks its screen. The checks
 * cover the toolbar title, the URL the web view loaded, liking and unliking, posting a comment and
 * loading older comments. Each test builds its own app and server, adds an article and a member,
 * signs in, opens the link and calls Start.settle with 2000. The test then taps views and calls
 * Start.settle again. After that it compares the server's likes or comments with the texts on
 * screen. The webView helper finds the page's web view wherever it sits in the view tree.
 */
package uk.co.valroro.feature.article.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.enter
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts
import uk.co.valroro.testing.Screens.toolbar

/** An article opened by its link: its title from the API and its page in the web view; its comments. */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    /**
     * Searches depth-first and returns the first WebView found, or null if there is none. A view
     * that is not a ViewGroup and not a WebView gives null. For example, in a layout holding a
     * TextView and then a FrameLayout that contains the WebView, the TextView yields null and the
     * FrameLayout's subtree yields the WebView.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }

    @Test
    fun anArticleLinkShowsTheArticle() {
        val article = server.addArticle("Tide tables", "<p>High water at noon</p>")
        Screens.signIn(app, server, server.addMember("member@example.com", "password1"))

        val screen = Screens.openLink(app, "deeplink://articles/${article.id}").also { Start.settle(2000) }.shownFragment()

        // Strips the package and anything after '$'. For example, "a.b.ArticleFragment$X" becomes
        // "ArticleFragment", so a nested or generated subclass also passes.
        assertEquals("ArticleFragment", screen.javaClass.name.substringAfterLast('.').substringBefore('$'))
        assertEquals("Tide tables", screen.requireView().toolbar()!!.title)
        val web = screen.requireView().webView()!!
        // The loaded URL is the failure message. Only its ending is checked, so the base address
        // does not matter.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("/api/v2/articles/${article.id}/amp"))
    }

    @Test
    fun anArticlesLikeIsKeptAndShownAndASecondTapRemovesIt() {
        val article = server.addArticle("Tide tables", "<p>High water at noon</p>")
        val member = server.addMember("member@example.com", "password1")
        Screens.signIn(app, server, member)
        val activity = Screens.openLink(app, "deeplink://articles/${article.id}").also { Start.settle(2000) }
        val footer = activity.findViewById<View>(uk.co.valroro.disciple.R.id.footerLayout)

        footer.tap()
        Start.settle(2000)
        // Each like is kept under the key "files/<article id>/<member id>". The label beside the
        // action shows the count.
        assertEquals(setOf("files/${article.id}/${member.id}"), server.likes)
        assertEquals("1", activity.findViewById<android.widget.TextView>(uk.co.valroro.disciple.R.id.actionLabel).text.toString())

        footer.tap()
        Start.settle(2000)
        // A second tap on the same footer removes the like, leaving the server with no likes.
        assertEquals(emptySet<String>(), server.likes)
    }

    @Test
    fun aCommentWrittenOnAnArticlesCommentsIsPostedAndListed() {
        val article = server.addArticle("Tide tables", "<p>High water at noon</p>")
        Screens.signIn(app, server, server.addMember("member@example.com", "password1"))
        val activity = Screens.openLink(app, "deeplink://articles/${article.id}").also { Start.settle(2000) }

        // Tapping the header layout moves to the comments screen.
        activity.findViewById<View>(uk.co.valroro.disciple.R.id.headerLayout).tap()
        Start.settle(2000)
        val screen = activity.window.decorView
        assertEquals("ArticleCommentsFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        // The field is found by its hint text and the button by its label.
        screen.enter(app.getString(uk.co.valroro.disciple.R.string.comment_hint), "Useful")
        screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_send))
        Start.settle(2000)

        // Exactly one comment must be stored, on this article, with this body.
        assertEquals(listOf(article.id to "Useful"), server.comments.values.map { it.postId to it.body })
        // Each row shows the author's name, a colon and the body.
        assertTrue(screen.texts().toString(), "member: Useful" in screen.texts())
    }

    @Test
    fun anArticlesOlderCommentsComeAPageAtATime() {
        val article = server.addArticle("Tide tables", "<p>High water at noon</p>")
        val member = server.addMember("member@example.com", "password1")
        (1..12L).forEach { server.comments[100 + it] = CommunityServer.Comment(100 + it, article.id, member.id, "Note $it", null) }
        Screens.signIn(app, server, member)
        val activity = Screens.openLink(app, "deeplink://articles/${article.id}").also { Start.settle(2000) }
        activity.findViewById<View>(uk.co.valroro.disciple.R.id.headerLayout).performClick()
        Start.settle(2000)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(uk.co.valroro.disciple.R.id.commentsList)

        // Scrolls to the last loaded row so the "more" control is bound and on screen before it is
        // tapped.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Start.settle(500)
        activity.window.decorView.tap(app.getString(uk.co.valroro.disciple.R.string.comment_more))
        Start.settle(2000)

        // After one tap on "more", all 12 comments are in the adapter.
        assertEquals(12, list.adapter!!.itemCount)
        // Only rows that are scrolled into view are bound. "Note 1" is therefore expected at the
        // last position, 11.
        list.scrollToPosition(11)
        Start.settle(500)
        assertTrue(activity.window.decorView.texts().toString(), "member: Note 1" in activity.window.decorView.texts())
    }
}

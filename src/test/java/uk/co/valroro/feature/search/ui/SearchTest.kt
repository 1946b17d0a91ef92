/*
 * Checks search screens opened by deep link against posts, members and events seeded on the
 * CommunityServer. In every test walker, shown as River Walker, authors the posts. openLink adds
 * and signs in a separate member, then follows the link into the main activity. Results are read
 * as visible texts, or from the fragment on show for the see-more and member pages, whose classes
 * are checked by simple name.
 */
package uk.co.valroro.feature.search.ui

import androidx.fragment.app.FragmentActivity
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
import uk.co.valroro.testing.Screens.firstShown
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.texts
import uk.co.valroro.testing.Screens.tap

/** Search as a member reaches it by link: the global results and the "see more" pages. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val walker = server.addMember("walker@example.com", "password1", "walker").apply { displayName = "River Walker" }

    @After
    fun stopServer() = server.stop()

    private fun openLink(link: String): FragmentActivity {
        Screens.signIn(app, server, server.addMember("member@example.com", "password1"))
        return Screens.openLink(app, link)
    }

    @Test
    fun globalSearchShowsMatchingPostsAndMembersOnly() {
        server.addPost(walker, "Down by the river")
        server.addPost(walker, "Up the hill")

        val texts = openLink("deeplink://search?query=river").window.decorView.texts()

        // The lowercase query must find both the post text and the capitalised display name. Up
        // the hill matches nothing and must be absent.
        assertTrue(texts.toString(), "Down by the river" in texts && "River Walker" in texts)
        assertTrue(texts.toString(), "Up the hill" !in texts)
    }

    @Test
    fun seeMoreOnPostsOpensEveryMatchingPost() {
        (1..4).forEach { server.addPost(walker, "River walk $it") }
        val activity = openLink("deeplink://search?query=river")
        // With four matches, the global results do not show River walk 1, so only the see-more
        // page can list it.
        assertTrue("River walk 1" !in activity.window.decorView.texts())

        activity.window.decorView.firstShown("See more")!!.tap()
        Start.settle()

        val screen = activity.shownFragment()
        assertEquals("SubSearchPostsFragment", screen.javaClass.simpleName)
        // Posts are expected newest first: added as 1 to 4, listed as 4 to 1.
        assertEquals(listOf("River walk 4", "River walk 3", "River walk 2", "River walk 1"), screen.requireView().texts().filter { it.startsWith("River walk") })
    }

    @Test
    fun memberSearchLinkListsTheMatchingMembers() {
        // Hill Climber does not match walk, so it shows that non-matching members are left out.
        server.addMember("hill@example.com", "password1", "hill").displayName = "Hill Climber"

        val screen = openLink("deeplink://search/members?query=walk").shownFragment()

        assertEquals("SubSearchMembersFragment", screen.javaClass.simpleName)
        val texts = screen.requireView().texts()
        assertTrue(texts.toString(), "River Walker" in texts && "Hill Climber" !in texts)
    }

    @Test
    fun blankSearchSuggestsTrendingHashtagsAndUpcomingEvents() {
        server.addPost(walker, "Morning at the #riverside")
        // 86,400 seconds is one day. One event falls a day ahead and the other a day behind, and
        // only the future one may be suggested.
        server.addEvent("Riverside clean-up", java.time.Instant.now().plusSeconds(86_400))
        server.addEvent("Last year's walk", java.time.Instant.now().minusSeconds(86_400))

        val texts = openLink("deeplink://search?query=").window.decorView.texts()

        // The hashtag is matched by containment, so any visible text holding riverside passes.
        assertTrue(texts.toString(), "Riverside clean-up" in texts && texts.any { it.contains("riverside") })
        assertTrue(texts.toString(), "Last year's walk" !in texts)
    }
}

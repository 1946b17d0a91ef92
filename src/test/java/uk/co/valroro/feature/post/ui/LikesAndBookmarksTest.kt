/*
 * Exercises likes and bookmarks against a stub CommunityServer that each test instance starts,
 * holding two members, a group with both of them in it, and one post by the other member. Each
 * test seeds server state and signs in as member. It then opens a screen by deep link, taps views
 * and lets the app settle. Finally it checks both the server's records and what the screen shows.
 * Likes are stored as "posts/<postId>/<memberId>" strings in server.likes, and bookmarks as
 * "Post/<postId>" strings in member.bookmarks.
 */
package uk.co.valroro.feature.post.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.valroro.feature.post.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.firstShown
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts

/** Who liked a post, bookmarks kept on the server, and the member's own profile with their bookmarks. */
@RunWith(RobolectricTestRunner::class)
class LikesAndBookmarksTest {

    /**
     * Field initializers run top to bottom, so the providers are started before the server is
     * built from app, and the members exist before the group and post that refer to them.
     */
    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")
    /**
     * The third argument, "walker", is the text the long-press test expects to see in the list of
     * likers.
     */
    private val other = server.addMember("other@example.com", "password1", "walker")
    private val post = server.addPost(other, "Open day", server.addGroup("Walkers", members = arrayOf(member, other)))

    @After
    fun stopServer() = server.stop()

    /**
     * Signs in first so the feed opened by the deep link belongs to member.
     */
    private fun feed(): FragmentActivity {
        Screens.signIn(app, server, member)
        return Screens.openLink(app, "deeplink://onefeed").also { Start.settle(2000) }
    }

    @Test
    fun aLongPressOnLikeListsWhoLikedThePost() {
        // Seeds one like, by the other member, so the likers list has exactly one name to show.
        server.likes += "posts/${post.id}/${other.id}"
        val activity = feed()

        activity.findViewById<View>(R.id.like_post_button)!!.performLongClick()
        Start.settle(2000)

        // Compares simple class names with any nested suffix cut off, e.g. "a.b.MembersFragment$X"
        // becomes "MembersFragment".
        assertEquals("MembersFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        // The message argument is everything on screen, so a failure shows what was listed
        // instead.
        assertTrue(activity.window.decorView.texts().toString(), activity.window.decorView.texts().contains("walker"))
    }

    @Test
    fun aLikeOutlastsThePostsMenuAndASecondTapOnLikeRemovesIt() {
        // The like is member's own, so the like button starts in its liked state.
        server.likes += "posts/${post.id}/${member.id}"
        val activity = feed()
        val screen = activity.window.decorView

        activity.findViewById<View>(R.id.wall_three_dots_menu)!!.tap()
        Start.settle(2000)
        // Opening the post's menu must leave the seeded like untouched, and no shown view may read
        // "Like".
        assertEquals(setOf("posts/${post.id}/${member.id}"), server.likes)
        assertEquals(null, screen.firstShown("Like"))

        // One tap on an already liked post removes the like, after which "Like" shows again.
        activity.findViewById<View>(R.id.like_post_button)!!.tap()
        Start.settle(2000)
        assertEquals(emptySet<String>(), server.likes)
        assertTrue(screen.texts().toString(), screen.firstShown("Like") != null)
    }

    @Test
    fun theBookmarkButtonBookmarksThePostAndASecondTapRemovesIt() {
        val activity = feed()
        val button = activity.findViewById<View>(R.id.bookmark_button)!!

        // The bookmark starts absent, so the first tap adds it and the second removes it.
        button.tap()
        Start.settle(2000)
        assertEquals(setOf("Post/${post.id}"), member.bookmarks.toSet())

        button.tap()
        Start.settle(2000)
        assertEquals(emptySet<String>(), member.bookmarks.toSet())
    }

    @Test
    fun myProfileShowsMyBookmarksAndSeeAllListsThem() {
        // The bookmark is seeded before sign-in so the profile has it to list.
        member.bookmarks += "Post/${post.id}"
        Screens.signIn(app, server, member)
        val activity = Screens.openLink(app, "deeplink://profile/${member.id}").also { Start.settle(3000) }
        val screen = activity.window.decorView
        assertEquals("AccountFeedFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("member", "Open day")))

        // The label is read from resources, so the tap follows whatever text the string holds.
        screen.tap(app.getString(uk.co.valroro.disciple.R.string.account_bookmarks_see_all))
        Start.settle(2000)

        assertEquals("BookmarkListFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        assertTrue(screen.texts().toString(), "Open day" in screen.texts())
    }
}

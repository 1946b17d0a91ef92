/*
 * Checks the main screen's bottom tabs, deep links and the Discover menu by reading which fragment
 * is shown after each step, by class name. Each test signs a member in, then opens the main
 * activity directly or through a link. Some tests first set server configuration keys that shape
 * the menu. Nested fragment classes keep their dollar-sign suffix, so the expected names spell it
 * out.
 */
package uk.co.valroro.feature.home.ui

import android.content.ClipboardManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.valroro.disciple.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts

/** The main screen a signed-in member reaches: its bottom tabs, each in its own navigation host. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    /**
     * Adds the member and signs in with it; each test calls this once, directly or through
     * mainScreen.
     */
    private fun signIn() = Screens.signIn(app, server, server.addMember("member@example.com", "password1"))

    private fun mainScreen(): FragmentActivity {
        signIn()
        return Screens.openMain(app)
    }

    /**
     * Drops the package and keeps the rest, so a nested entry point class of HomeFragment reads
     * HomeFragment$HomeEntryPoint.
     */
    private fun FragmentActivity.shownScreen(): String = shownFragment().javaClass.name.substringAfterLast('.')

    @Test
    fun eachBottomTabOpensItsScreen() {
        val activity = mainScreen()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        // Selects each menu item in menu order and records its title with the fragment then shown.
        // The expected list below thus fixes both the tabs' order and their count of five.
        val shown = (0 until nav.menu.size()).map { index ->
            val item = nav.menu.getItem(index)
            nav.selectedItemId = item.itemId
            // Each selection is settled before the shown fragment is read, so it reflects the
            // newly selected tab.
            Start.settle(1500)
            "${item.title}: ${activity.shownScreen()}"
        }
        assertEquals(
            listOf(
                "Home: HomeFragment\$HomeEntryPoint",
                "Groups: WallFeedFragment\$EntryPoint",
                "Activity: NotificationCentreFragment\$NotificationCentreEntryPoint",
                "Messages: ConversationsFragment",
                "Discover: MenuFragment\$EntryPoint",
            ),
            shown,
        )
    }

    @Test
    fun deepLinkSentToTheLauncherLandsOnItsScreen() {
        signIn()

        // The query travels inside the link; the activity the link lands on must show the search
        // entry point.
        val main = Screens.openLink(app, "deeplink://search?query=walks")

        assertEquals("SearchFragment\$SearchEntryPoint", main.shownScreen())
    }

    @Test
    fun inviteButtonOnTheMenuOpensTheInvitePageWhoseCopyTakesTheMembersLinkFromTheServer() {
        server.configuration["invitation_link_more_menu_enabled"] = true // the community offers invitation links on its menu
        val activity = mainScreen()
        // exploreFragment is the Discover tab, the one the first test maps to the menu screen.
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.exploreFragment
        Start.settle(1500)

        activity.findViewById<View>(R.id.menuButton).tap()
        Start.settle()
        assertEquals("InviteFragment\$EntryPoint", activity.shownScreen())
        activity.findViewById<View>(R.id.inviteCopyButton).tap()
        Start.settle()

        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The clipboard's first item must equal the server's url followed by invite/member.
        assertEquals("${server.url}invite/member", clip.getItemAt(0).text.toString())
    }

    @Test
    fun numericIdInALinkReachesTheScreenAsANumber() {
        signIn()

        val screen = Screens.openLink(app, "deeplink://music/7").shownFragment()

        assertEquals("MusicTrackFragment", screen.javaClass.simpleName)
        // The id segment 7 must reach the fragment's arguments as a Long under ALBUM_ID;
        // assertEquals against 7L fails if it arrives as a String or an Int.
        assertEquals(7L, screen.requireArguments().get("ALBUM_ID"))
    }

    @Test
    fun backFromAWebPageOfTheMenuLeavesItAndDiscoverShowsTheMenuAgain() {
        // One web entry in the home navigation configuration gives the menu a Help centre item
        // pointing at the server.
        server.configuration["home_navigation"] = listOf(mapOf("type" to "web", "title" to "Help centre", "url" to "${server.url}help"))
        val activity = mainScreen()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        tabs.selectedItemId = R.id.exploreFragment
        Start.settle(1500)
        activity.window.decorView.tap("Help centre")
        assertEquals("WebViewFragment", activity.shownScreen())

        // Back leaves the web page for the menu. Switching to the content feed and back to
        // Discover must show the menu again, not the web page.
        activity.onBackPressed()
        Start.settle()
        assertEquals("MenuFragment\$EntryPoint", activity.shownScreen())
        tabs.selectedItemId = R.id.contentFeedFragment
        Start.settle()
        tabs.selectedItemId = R.id.exploreFragment
        Start.settle()
        assertEquals("MenuFragment\$EntryPoint", activity.shownScreen())
    }

    @Test
    fun aTabTappedAgainKeepsItsStartScreenSoBackReturnsToIt() {
        // An events entry in the navigation and one post by another member give the feed a post to
        // open and the menu a Work parties item.
        server.configuration["home_navigation"] = listOf(mapOf("type" to "events", "title" to "Work parties"))
        server.addPost(server.addMember("walker@example.com", "password1", "walker"), "Sunrise over the bay")
        val activity = mainScreen()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        val screen = activity.window.decorView

        tabs.selectedItemId = R.id.contentFeedFragment
        Start.settle()
        // The post's comment button opens its details. Back must return to the home tab's start
        // screen with the post still listed.
        screen.findViewById<View>(R.id.comment_button).tap()
        Start.settle()
        assertEquals("PostDetailsFragment", activity.shownScreen())
        activity.onBackPressed()
        Start.settle()
        assertEquals("HomeFragment\$HomeEntryPoint", activity.shownScreen())
        assertTrue(screen.texts().toString(), "Sunrise over the bay" in screen.texts())

        // Discover is selected twice. The repeat selection of the current tab must keep its start
        // screen, so the menu is still there to tap, and back from the event list lands on it.
        tabs.selectedItemId = R.id.exploreFragment
        Start.settle(1500)
        tabs.selectedItemId = R.id.exploreFragment
        Start.settle()
        screen.tap("Work parties")
        // substringBefore drops any nested suffix, so only the event list's outer class is
        // compared.
        assertEquals("EventListFragment", activity.shownScreen().substringBefore('$'))
        activity.onBackPressed()
        Start.settle()
        assertEquals("MenuFragment\$EntryPoint", activity.shownScreen())
    }
}

/*
 * Checks another member's profile actions, the followers list and the member directory against the
 * server's records. Most tests reach the profile with openProfile, which seeds a post by the other
 * member and taps their name in the feed. They then press buttons by id and read the server's
 * following, friends, blocked, reports or friendRequests. Popup choices go through
 * Screens.pickFromPopup, and dialogs are read as the last open window. The imported R is the post
 * module's, so ids from other modules are written in full.
 */
package uk.co.valroro.feature.member.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.core.view.allViews
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.feature.post.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.enter
import uk.co.valroro.testing.Screens.fields
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts

/** Another member's profile, opened from their post: follow, friend requests, block and report; the member directory. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")
    /**
     * walker is the name the other member's post shows, the text openProfile taps.
     */
    private val other = server.addMember("other@example.com", "password1", "walker")

    @After
    fun stopServer() = server.stop()

    /** Opens the feed and taps the author's name on their post. */
    private fun openProfile(): FragmentActivity {
        server.addPost(other, "Along the cliffs")
        Screens.signIn(app, server, member)
        val activity = Screens.openLink(app, "deeplink://onefeed")
        Start.settle(2000)
        activity.window.decorView.tap("walker")
        Start.settle(2000)
        // Fails early unless the tap led to FriendFeedFragment, so later failures are not about
        // navigation.
        assertEquals("FriendFeedFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        return activity
    }

    /**
     * Taps the view with this id, then settles 2000 before the caller checks the server's records.
     */
    private fun FragmentActivity.press(id: Int) {
        findViewById<View>(id)!!.tap()
        Start.settle(2000)
    }

    @Test
    fun followingFromAProfileIsKeptByTheServer() {
        openProfile().press(R.id.buttonFollow)

        assertEquals(setOf(other.id), member.following)
    }

    @Test
    fun aReceivedFriendRequestIsAcceptedFromTheSendersProfile() {
        // Friend request 50 from the other member to this one, so the profile must show the accept
        // button.
        server.friendRequests[50] = CommunityServer.FriendRequest(50, other.id, member.id)
        val activity = openProfile()
        assertTrue(activity.findViewById<View>(R.id.buttonAcceptRequest)!!.isShown)

        activity.press(R.id.buttonAcceptRequest)

        // Accepting makes the friendship both ways: each member must appear in the other's
        // friends.
        assertEquals(setOf(other.id) to setOf(member.id), member.friends to other.friends)
    }

    @Test
    fun aFriendRequestSentFromAProfileWaitsForTheOtherMember() {
        openProfile().press(R.id.buttonAddAsFriend)

        val sent = server.friendRequests.values.single()
        // The request must be stored with this member as sender, the other as receiver and the
        // state pending.
        assertEquals(listOf(member.id, other.id, "pending"), listOf(sent.senderId, sent.receiverId, sent.state))
    }

    @Test
    fun blockingFromTheProfileMenu() {
        val activity = openProfile()
        activity.press(R.id.menuButton)
        // Block is picked from the popup by its string resource.
        Screens.pickFromPopup(app, app.getString(uk.co.valroro.disciple.R.string.friend_feed_menu_block))

        assertEquals(setOf(other.id), member.blocked)
    }

    @Test
    fun aReportFromTheProfileMenuReachesTheServerWithItsReason() {
        val activity = openProfile()
        activity.press(R.id.menuButton)
        Screens.pickFromPopup(app, app.getString(uk.co.valroro.disciple.R.string.friend_feed_menu_report))
        val dialog = Screens.windows().last()
        // The report dialog has one input field, whose text must be stored as the reported
        // member's single report.
        dialog.fields().single().setText("Spam")
        // The confirm button is the one whose text equals string q9.
        dialog.allViews.filterIsInstance<Button>().first { it.text.toString() == app.getString(uk.co.valroro.lib.resources.R.string.q9) }.tap()
        Start.settle()

        assertEquals(listOf("Spam"), other.reports.toList())
        assertTrue(activity.window.decorView.texts().toString(), app.getString(uk.co.valroro.disciple.R.string.friend_feed_reported) in activity.window.decorView.texts())
    }

    @Test
    fun theProfilesFollowersCountOpensTheListOfFollowers() {
        val hiker = server.addMember("hiker@example.com", "password1", "hiker")
        // hiker follows the other member, so their profile has one follower.
        hiker.following += other.id
        val activity = openProfile()

        // The follower count and its label form one text with a line break, tapped as 1 and
        // Followers.
        activity.window.decorView.tap("1\nFollowers")
        Start.settle(2000)

        assertEquals("FriendsPagerFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        assertTrue(activity.window.decorView.texts().toString(), activity.window.decorView.texts().contains("hiker"))
    }

    @Test
    fun theFollowersListsTabsShowTheirTitlesAndSwitchItsPages() {
        // hiker follows the other member and the other follows rambler, so each tab has a
        // different name to find.
        server.addMember("hiker@example.com", "password1", "hiker").following += other.id
        other.following += server.addMember("rambler@example.com", "password1", "rambler").id
        val activity = openProfile()
        activity.window.decorView.tap("1\nFollowers")
        Start.settle(2000)

        val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(uk.co.valroro.disciple.R.id.tabLayout)!!
        // The tab titles must match the friends_tabs array, in order.
        assertEquals(app.resources.getStringArray(uk.co.valroro.disciple.R.array.friends_tabs).toList(), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Tapping the second tab's view must move the pager to page 1 and show rambler.
        tabs.getTabAt(1)!!.view.tap()
        Start.settle(2000)

        assertEquals(1, activity.findViewById<androidx.viewpager.widget.ViewPager>(uk.co.valroro.disciple.R.id.viewPager)!!.currentItem)
        assertTrue(activity.window.decorView.texts().toString(), activity.window.decorView.texts().contains("rambler"))
    }

    @Test
    fun theDirectoryListsTheMembersAndItsNameFilterNarrowsThem() {
        Screens.signIn(app, server, member)
        val activity = Screens.openLink(app, "deeplink://members").also { Start.settle(2000) }
        assertTrue(activity.window.decorView.texts().toString(), activity.window.decorView.texts().containsAll(listOf("member", "walker")))

        activity.window.decorView.tap(app.getString(uk.co.valroro.disciple.R.string.members_filters))
        val launch = shadowOf(activity).nextStartedActivityForResult
        val filters = Screens.open(app, launch.intent).also { Start.settle(2000) }
        filters.window.decorView.enter("Name", "walk")
        // The filter is applied through the toolbar menu action, and the result is handed back to
        // the directory by hand, RESULT_OK with no data.
        filters.findViewById<Toolbar>(uk.co.valroro.disciple.R.id.toolbar).menu.performIdentifierAction(uk.co.valroro.disciple.R.id.m_filter_apply_menu_item_id, 0)
        shadowOf(activity).receiveResult(launch.intent, Activity.RESULT_OK, null)
        Start.settle(2000)

        val texts = activity.window.decorView.texts()
        // With the name filter walk, walker must stay listed and member must not.
        assertTrue(texts.toString(), "walker" in texts && "member" !in texts)
    }

    @Test
    fun aBadgeLinkShowsTheBadgeOnTheMembersProfile() {
        // The badge is added to the signed-in member's own record, and the link names the member
        // and the badge id.
        member.badges += CommunityServer.Badge("walker", "Walker", "Walked a hundred miles with the group")
        Screens.signIn(app, server, member)
        Screens.openLink(app, "deeplink://users/${member.id}/badges/walker")
        Start.settle(3000)

        // The badge's title and description are read from the last open window.
        val texts = Screens.windows().last().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Walker", "Walked a hundred miles with the group")))
    }

    @Test
    fun aBadgeLinkForAnotherMemberShowsTheBadgeOnTheirProfile() {
        other.badges += CommunityServer.Badge("walker", "Walker", "Walked a hundred miles with the group")
        Screens.signIn(app, server, member)
        val activity = Screens.openLink(app, "deeplink://users/${other.id}/badges/walker")
        Start.settle(3000)

        // For another member's badge, the link must land on that member's profile, with the badge
        // in the last window.
        assertEquals("FriendFeedFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        val texts = Screens.windows().last().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Walker", "Walked a hundred miles with the group")))
    }
}

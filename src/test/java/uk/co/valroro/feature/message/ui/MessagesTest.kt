/*
 * Runs the direct-message screens under Robolectric against the CommunityServer stub. Each test
 * seeds members, conversations and messages on the server and signs the member in. It then reaches
 * a screen through a deep link or through the main screen's bottom navigation, drives its views,
 * and asserts on both the server's records and the texts on screen. JUnit builds a new instance
 * for every test, so each test starts its own server, and stopServer shuts it down afterwards.
 * Start.settle follows each step that sets off work, so that results reach the views before the
 * next check.
 */
package uk.co.valroro.feature.message.ui

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import uk.co.valroro.testing.Screens.fields
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts

/** Direct messages: the conversations tab, a chat, a new conversation and leaving one. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    /**
     * Field initializers run in order, so providers are started on the application before
     * CommunityServer.forApp receives it and before any member is added.
     */
    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")
    /**
     * Only the friend is given a display name, walker, and the tests find the friend on screen by
     * that text.
     */
    private val friend = server.addMember("friend@example.com", "password1", "walker")

    @After
    fun stopServer() = server.stop()

    /**
     * Signs the member in first, then opens the deep link and lets pending work settle before the
     * activity showing it is returned.
     */
    private fun open(link: String): FragmentActivity {
        Screens.signIn(app, server, member)
        return Screens.openLink(app, link).also { Start.settle(2000) }
    }

    /** The main screen on its Messages tab. */
    private fun openMessagesTab(): FragmentActivity {
        Screens.signIn(app, server, member)
        val main = Screens.openMain(app).also { Start.settle(2000) }
        val nav = main.findViewById<BottomNavigationView>(uk.co.valroro.disciple.R.id.bottomNav)!!
        // Finds the tab by its visible title rather than by an id, and single() fails the test
        // unless exactly one item is titled Messages; setting selectedItemId selects that tab the
        // way a tap on it would.
        nav.selectedItemId = (0 until nav.menu.size()).map(nav.menu::getItem).single { it.title == "Messages" }.itemId
        Start.settle(2000)
        return main
    }

    private val FragmentActivity.screen: View get() = window.decorView

    /** Picks the first item of the shown screen's own toolbar. */
    private fun FragmentActivity.pressFirstToolbarItem() {
        // The toolbar is looked up inside the shown fragment's own view, so a toolbar belonging to
        // the activity or to a fragment underneath is not picked.
        val toolbar = shownFragment().requireView().findViewById<Toolbar>(uk.co.valroro.disciple.R.id.toolbar)
        // Runs the action of the item at index 0 as if it had been chosen from the menu, so the
        // screens under test must put the wanted action first.
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        Start.settle(2000)
    }

    /**
     * Reduces the class name to its simple name and drops any nested part after '$', so a class
     * named like pkg.ChatFragment$EntryPoint compares as ChatFragment.
     */
    private fun FragmentActivity.shown(): String = shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$')

    @Test
    fun theMessagesTabListsTheMembersConversations() {
        // The friend's message makes the conversation non-empty, so the tab lists one conversation
        // whose other member shows as walker.
        server.addMessage(server.addConversation(member, friend), friend, "Hi there")

        val activity = openMessagesTab()

        // The list of texts is passed as the failure message, so a failing run shows what the
        // screen did display.
        assertTrue(activity.screen.texts().toString(), "walker" in activity.screen.texts())
    }

    @Test
    fun aMessageSentInAChatReachesTheConversation() {
        val conversation = server.addConversation(member, friend)
        server.addMessage(conversation, friend, "Hi there")
        val activity = open("deeplink://messages/${conversation.id}")
        assertTrue(activity.screen.texts().toString(), "Hi there" in activity.screen.texts())

        // single() requires the chat screen to have exactly one text field, the message input.
        activity.shownFragment().requireView().fields().single().setText("Hello back")
        activity.findViewById<View>(uk.co.valroro.disciple.R.id.sendImage).tap()
        Start.settle(2000)

        // Checks the server's messages in order: the seeded one by the friend first, then the sent
        // one by the member.
        assertEquals(listOf("Hi there" to friend.id, "Hello back" to member.id), conversation.messages.map { it.content to it.authorId })
        assertTrue(activity.screen.texts().toString(), "Hello back" in activity.screen.texts())
    }

    @Test
    fun aMessageAFriendSendsShowsInTheOpenChatAtOnce() {
        val conversation = server.addConversation(member, friend)
        val activity = open("deeplink://messages/${conversation.id}")

        // The message is added only after the chat is open, and settle(3000) gives the screen time
        // to show it with no action from the member.
        server.addMessage(conversation, friend, "Are you coming to the walk?")
        Start.settle(3000)

        assertTrue(activity.screen.texts().toString(), "Are you coming to the walk?" in activity.screen.texts())
    }

    @Test
    fun aConversationStartedWithAPickedFriendOpensItsChat() {
        // Friendship is recorded on both sides before the new-conversation screen opens and lists
        // the friends to pick from.
        member.friends += friend.id
        friend.friends += member.id
        val activity = openMessagesTab()
        activity.findViewById<View>(uk.co.valroro.disciple.R.id.floatingActionButton).tap()
        Start.settle(2000)

        activity.screen.tap("walker")
        // After walker is picked, the first toolbar item confirms the choice and creates the
        // conversation.
        activity.pressFirstToolbarItem()

        // single() proves that exactly one conversation now exists, and its members must be
        // exactly the two people.
        assertEquals(setOf(member.id, friend.id), server.conversations.values.single().memberIds.toSet())
        assertEquals("ChatFragment", activity.shown())
    }

    @Test
    fun leavingAConversationTakesTheMemberOutOfIt() {
        val conversation = server.addConversation(member, friend)
        val activity = open("deeplink://messages/${conversation.id}")
        // Tapping the chat's header opens the members screen of the conversation, whose first
        // toolbar item is the leave action used below.
        activity.findViewById<View>(uk.co.valroro.disciple.R.id.headerLayout).tap()
        Start.settle(2000)
        assertEquals("ConversationMembersFragment", activity.shown())

        activity.pressFirstToolbarItem()

        // Only the friend remains, so the member's id has been removed from the conversation on
        // the server.
        assertEquals(setOf(friend.id), conversation.memberIds.toSet())
    }
}

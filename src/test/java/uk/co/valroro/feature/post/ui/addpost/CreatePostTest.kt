/*
 * Signs in, opens the post editor for a group and types text ending in a partial mention. It then
 * picks the suggested member, publishes the post, and checks the one post on the server for its
 * text and group. A local helper finds the first visible view of a type, so the test does not
 * depend on the editor's id.
 */
package uk.co.valroro.feature.post.ui.addpost

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.tap

/**
 * Writing a post from the home tab's button. One test in its class: the button is gated on the account that
 * RefreshStartupInfo loads when the process resumes, and each test class runs in a process of its own.
 */
@RunWith(RobolectricTestRunner::class)
class CreatePostTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    /**
     * Searches the tree depth-first: a node is tested before its children, and children are tested
     * in index order. A view that is not shown cuts off its whole subtree, so hidden fields are
     * never returned.
     */
    private fun <T : View> View.firstShown(type: Class<T>): T? = when {
        !isShown -> null
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).firstShown(type) }
        else -> null
    }

    @Test
    fun aPostWrittenOnTheCreateScreenMentioningAMemberIsPublishedOnTheChosenGroupsWall() {
        val member = server.addMember("member@example.com", "password1")
        val walkers = server.addGroup("Walkers", members = arrayOf(member))
        server.addMember("ann@example.com", "password1", "Ann Walker")
        Screens.signIn(app, server, member)
        val main = Screens.openPostEditor(app, walkers.id)
        val screen = main.window.decorView

        val editor = screen.firstShown(EditText::class.java)!!
        editor.setText("A walk by the sea with @Ann")
        // Moves the caret to the end so "@Ann" is the word being typed when suggestions are looked
        // up.
        editor.setSelection(editor.length())
        Start.settle(1500)
        screen.tap("Ann Walker")
        Screens.publishPost(main)

        // single() fails if publishing created no post or more than one.
        val post = server.posts.values.single()
        // The pair checks text and group together, and "@Ann" must have become "@Ann Walker" after
        // the suggestion was tapped.
        assertEquals("A walk by the sea with @Ann Walker" to walkers.key, post.content.trim() to post.groupKey)
    }
}

/*
 * Checks that a switch set in the post editor's advanced-options dialog reaches the
 * CommunityServer with the published post. A member is made admin of a group, signed in, and the
 * editor is opened with text. The options button opens an AlertDialog, one switch is turned on,
 * the positive button confirms it, and the post is published. Each test builds and starts its own
 * server on construction and stops it afterwards.
 */
package uk.co.valroro.feature.post.ui.addpost

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.allViews
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.disciple.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens

/** A group's admin sets a new post's options: the switches chosen go out with the post. */
@RunWith(RobolectricTestRunner::class)
class PostOptionsTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun anAdminDisablesSharingInTheNewPostsOptions() {
        val member = server.addMember("member@example.com", "password1")
        val walkers = server.addGroup("Walkers", members = arrayOf(member)).apply { admins += member.id }
        Screens.signIn(app, server, member)
        val main = Screens.openPostEditor(app, walkers.id, "Walk next week")

        main.window.decorView.findViewById<View>(R.id.advancedOptionsButton)!!.performClick()
        Start.settle()
        // The options dialog is taken as the latest dialog shown, so nothing else may open a
        // dialog between the click and this line.
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // The switch is found by its label among all views of the dialog's window, and first
        // throws if no switch has that text.
        options.window!!.decorView.allViews.filterIsInstance<SwitchCompat>().first { it.text == "Disable sharing" }.isChecked = true
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Start.settle()
        Screens.publishPost(main)

        val post = server.posts.values.single()
        // Both flags are checked to show that turning on one switch leaves the other off.
        assertTrue(post.sharingDisabled && !post.subscriberOnly)
    }
}

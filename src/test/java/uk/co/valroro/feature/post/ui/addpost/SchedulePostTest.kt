/*
 * Checks that an admin who schedules a new post sends the server a scheduled time later than now.
 * The member is made admin of a group and the editor is opened with text. The schedule button is
 * tapped, and the date and time pickers are each accepted as they open. The server's single post
 * must then carry a scheduledAt that parses as an offset date-time after the moment of the check.
 */
package uk.co.valroro.feature.post.ui.addpost

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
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
import uk.co.valroro.testing.Screens.tap

/** A group's admin schedules a new post: it is kept for later instead of published. */
@RunWith(RobolectricTestRunner::class)
class SchedulePostTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun anAdminSchedulesANewPostForTheDateAndTimePicked() {
        val member = server.addMember("member@example.com", "password1")
        val walkers = server.addGroup("Walkers", members = arrayOf(member)).apply { admins += member.id }
        Screens.signIn(app, server, member)
        val main = Screens.openPostEditor(app, walkers.id, "Walk next week")
        val screen = main.window.decorView

        screen.findViewById<View>(R.id.schedule)!!.tap()
        Start.settle()
        // Each pass confirms whatever the newest picker shows. The assertion needs only a future
        // time, not a particular date or hour.
        repeat(2) { // the date, then the time
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
            Start.settle()
        }
        Screens.publishPost(main)

        val post = server.posts.values.single()
        assertTrue(java.time.OffsetDateTime.parse(post.scheduledAt).isAfter(java.time.OffsetDateTime.now()))
    }
}

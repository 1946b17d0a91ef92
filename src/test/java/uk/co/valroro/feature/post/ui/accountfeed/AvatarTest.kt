/*
 * Signs in and opens the member's own profile, then taps the avatar edit button, which is expected
 * to start an activity for result. The test answers that request with a file Uri and checks that
 * the server stored an avatar URL built from the member id and the file's name, and that the
 * progress bar is hidden.
 */
package uk.co.valroro.feature.post.ui.accountfeed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.feature.post.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.tap

/** P6: the member changes their avatar on their own profile. */
@RunWith(RobolectricTestRunner::class)
class AvatarTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun aPhotoPickedOnMyProfileIsUploadedAndBecomesMyAvatarOnceProcessed() {
        val member = server.addMember("member@example.com", "password1")
        Screens.signIn(app, server, member)
        val profile = Screens.openLink(app, "deeplink://profile/${member.id}").also { Start.settle(3000) }
        profile.findViewById<View>(R.id.avatarEditButton).tap()
        // The file name "me.png" reappears at the end of the expected avatar URL.
        val photo = java.io.File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47)) }
        // Answers the request made by the edit button; if that tap started no activity for result,
        // there is no intent here and the test fails.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Start.settle(5000)

        // With member id 7, the expected value is server.url followed by
        // "s3/uploads/users/7/me.png".
        assertEquals("${server.url}s3/uploads/users/${member.id}/me.png", member.avatarUrl)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.imageProgressBar).visibility)
    }
}

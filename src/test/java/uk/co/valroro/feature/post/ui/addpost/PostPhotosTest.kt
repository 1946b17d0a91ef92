package uk.co.valroro.feature.post.ui.addpost

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.allViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.disciple.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens

/** Photos from the gallery in a new post: uploaded to the S3 stand-in, then published with it. */
@RunWith(RobolectricTestRunner::class)
class PostPhotosTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun aPhotoPickedFromTheGalleryIsUploadedAndPublishedWithThePost() {
        val member = server.addMember("member@example.com", "password1")
        val walkers = server.addGroup("Walkers", members = arrayOf(member))
        Screens.signIn(app, server, member)
        val main = Screens.openPostEditor(app, walkers.id)
        val screen = main.window.decorView
        screen.allViews.filterIsInstance<EditText>().first { it.isShown }.setText("The cliffs today")

        screen.findViewById<View>(R.id.addFromGallery)!!.performClick()
        Start.settle()
        val choices = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val photos = (0 until choices.adapter.count).first { choices.adapter.getItem(it) == app.getString(R.string.media_picker_gallery_photos) }
        choices.performItemClick(choices.adapter.getView(photos, null, choices), photos, photos.toLong())
        Start.settle()
        val photo = java.io.File(app.getExternalFilesDir(null), "cliffs.jpg").apply { writeBytes(byteArrayOf(0xff.toByte(), 0xd8.toByte(), 0xff.toByte())) }
        val picked = FileProvider.getUriForFile(app, "${app.packageName}.provider", photo)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        Start.settle(1500)
        val toolbar = screen.allViews.filterIsInstance<Toolbar>().first { it.isShown && it.menu.size() > 0 }
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        Start.settle(5000)

        val post = server.posts.values.single()
        assertEquals("The cliffs today", post.content.trim())
        assertEquals(listOf(3), post.images.map { java.net.URL(it).readBytes().size })
    }
}

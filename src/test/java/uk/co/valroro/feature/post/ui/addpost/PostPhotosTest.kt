/*
 * Checks that a photo picked through the editor's gallery button is uploaded and published with
 * the post. A three-byte file is written to the app's external files directory.
 * Screens.attachFromGallery hands it back to the editor as a picker result, and the post is
 * published. The server's single post must then hold the text and exactly one image. That image's
 * URL must serve those three bytes under the file's own name.
 */
package uk.co.valroro.feature.post.ui.addpost

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        val main = Screens.openPostEditor(app, walkers.id, "The cliffs today")

        val photo = java.io.File(app.getExternalFilesDir(null), "cliffs.jpg").apply { writeBytes(byteArrayOf(0xff.toByte(), 0xd8.toByte(), 0xff.toByte())) }
        Screens.attachFromGallery(main, app.getString(R.string.media_picker_gallery_photos), photo)
        Screens.publishPost(main)

        val post = server.posts.values.single()
        assertEquals("The cliffs today", post.content.trim())
        // Reading each image URL back shows the bytes were uploaded, not just named. One image of
        // 3 bytes gives listOf(3).
        assertEquals(listOf(3), post.images.map { java.net.URL(it).readBytes().size })
        assertEquals("cliffs.jpg", post.images.single().substringAfterLast('/'))
    }
}

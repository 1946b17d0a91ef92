/*
 * Checks that a video and a document, attached through two choices of the editor's gallery dialog,
 * both reach the server with the published post. Each file is written to the app's external files
 * directory and handed back as a picker result before the post is published. The server's single
 * post must then carry a video URL serving the video's bytes. It must also hold one attachment
 * with the PDF's file name and content type.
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

/** A video and a document from the gallery button in a new post: uploaded, then published with it. */
@RunWith(RobolectricTestRunner::class)
class PostVideoAndFileTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun aVideoAndAFilePickedAreUploadedAndPublishedWithThePost() {
        val member = server.addMember("member@example.com", "password1")
        val walkers = server.addGroup("Walkers", members = arrayOf(member))
        Screens.signIn(app, server, member)
        val main = Screens.openPostEditor(app, walkers.id, "Route and map")

        // The video has five bytes and the document seven, so the size read back from videoUrl
        // tells the two uploads apart.
        val video = java.io.File(app.getExternalFilesDir(null), "route.mp4").apply { writeBytes(ByteArray(5)) }
        Screens.attachFromGallery(main, app.getString(R.string.media_picker_gallery_videos), video)
        val map = java.io.File(app.getExternalFilesDir(null), "map.pdf").apply { writeBytes(ByteArray(7)) }
        Screens.attachFromGallery(main, app.getString(R.string.media_picker_select_files), map)
        Screens.publishPost(main)

        val post = server.posts.values.single()
        assertEquals(5, java.net.URL(post.videoUrl).readBytes().size)
        assertEquals(listOf("map.pdf" to "application/pdf"), post.attachments.map { it.fileName to it.contentType })
    }
}

/*
 * Walks the post editor's GIF flow from the editor's button, through a search in the picker and a
 * GIF's detail screen, and then checks what the server stored for the published post. Each screen
 * is started for a result, and results are handed back by hand with receiveResult, detail to
 * picker first and then picker to editor. The two GIFs seeded on the server fill the picker's grid
 * before the search narrows it.
 */
package uk.co.valroro.feature.gif.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.disciple.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.tap

/** The GIF picker (GIPHY, its stand-in on the stub server) that the post editor opens. */
@RunWith(RobolectricTestRunner::class)
class GifPickerTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun aGifFoundInThePickerIsPublishedWithTheNewPost() {
        val member = server.addMember("member@example.com", "password1")
        val walkers = server.addGroup("Walkers", members = arrayOf(member))
        val wave = server.addGif("Waving hello")
        server.addGif("Dancing cat")
        Screens.signIn(app, server, member)
        val main = Screens.openPostEditor(app, walkers.id, "Hello all")
        val screen = main.window.decorView

        screen.findViewById<View>(R.id.addGifButton)!!.tap()
        val pickerIntent = shadowOf(main).nextStartedActivityForResult.intent
        val picker = Screens.open(app, pickerIntent).also { Start.settle(1500) }
        val grid = picker.findViewById<RecyclerView>(R.id.gifList)
        // Two GIFs are on the server, so the unfiltered grid has two items; searching for wav must
        // leave only Waving hello.
        assertEquals(2, grid.adapter!!.itemCount)
        // The search is sent as the keyboard's search action after the text is set, rather than
        // relying on typing alone.
        picker.findViewById<EditText>(R.id.searchInput).apply { setText("wav") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Start.settle(1500)
        assertEquals(1, grid.adapter!!.itemCount)
        grid.getChildAt(0).tap()
        val detailIntent = shadowOf(picker).nextStartedActivityForResult.intent
        val detail = Screens.open(app, detailIntent)
        detail.findViewById<View>(R.id.sendButton).tap()
        // Order matters: the picker is given the detail screen's result before its own result is
        // read and handed to the editor.
        shadowOf(picker).receiveResult(detailIntent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        shadowOf(main).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Start.settle(1500)
        Screens.publishPost(main)

        val post = server.posts.values.single()
        // The content is trimmed before comparing, and the post's GIF ids must be exactly the one
        // the search found.
        assertEquals("Hello all" to listOf(wave.id), post.content.trim() to post.gifs.map { it.id })
    }
}

package uk.co.valroro.feature.post.ui.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.valroro.host.Start
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.stubs.CommunityServer

/** The home tab's feed: the community's posts as the server holds them, and liking one. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")
    private val walker = server.addMember("walker@example.com", "password1", "walker")

    @After
    fun stopServer() = server.stop()

    private fun homeScreen(): View {
        val session = server.openSession(member)
        LoginDataVault(app).store(AuthenticationToken(session.secretId, session.secret, session.refreshToken))
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint") as Class<Activity>
        return Robolectric.buildActivity(type).setup().get().window.decorView.also { Start.settle() }
    }

    private fun View.shownTexts(): List<String> = Start.visibleTexts(this).filter { it.isNotBlank() }

    private fun View.firstShown(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).firstShown(text) }
        else -> null
    }

    @Test
    fun showsTheCommunityPostsNewestFirst() {
        server.addPost(walker, "First walk of the year")
        server.addPost(walker, "Second walk, by the river")

        val texts = homeScreen().shownTexts()

        val posts = texts.filter { it.startsWith("First walk") || it.startsWith("Second walk") }
        assertEquals(listOf("Second walk, by the river", "First walk of the year"), posts)
    }

    @Test
    fun likingAPostTellsTheServerAndCountsIt() {
        val post = server.addPost(walker, "First walk of the year")
        val screen = homeScreen()

        (screen.firstShown("Like")!!.parent as View).performClick()
        Start.settle(2000)

        assertEquals(setOf("posts/${post.id}/${member.id}"), server.likes)
        assertEquals(null, screen.firstShown("Like"))
    }
}

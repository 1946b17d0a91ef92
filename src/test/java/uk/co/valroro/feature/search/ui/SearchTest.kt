package uk.co.valroro.feature.search.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.host.Start
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.stubs.CommunityServer

/** Search as a member reaches it by link: the global results and the "see more" pages. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val walker = server.addMember("walker@example.com", "password1", "walker").apply { displayName = "River Walker" }

    @After
    fun stopServer() = server.stop()

    /** Signs in, sends [link] to the launcher and follows it to the main screen. */
    private fun openLink(link: String): FragmentActivity {
        val session = server.openSession(server.addMember("member@example.com", "password1"))
        LoginDataVault(app).store(AuthenticationToken(session.secretId, session.secret, session.refreshToken))
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        Robolectric.buildActivity(activityType(launch), launch).setup()
        Start.settle()
        val main = shadowOf(app).nextStartedActivity
        return (Robolectric.buildActivity(activityType(main), main).setup().get() as FragmentActivity).also { Start.settle() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun activityType(intent: Intent): Class<Activity> = Class.forName(
        intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    ) as Class<Activity>

    private fun FragmentActivity.shownFragment(): Fragment {
        val host: Fragment = supportFragmentManager.fragments.single { it.isVisible }
        return host.childFragmentManager.fragments.single { it.isVisible }
    }

    private fun View.texts(): List<String> = Start.visibleTexts(this).filter { it.isNotBlank() }

    private fun View.firstShown(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).firstShown(text) }
        else -> null
    }

    @Test
    fun globalSearchShowsMatchingPostsAndMembersOnly() {
        server.addPost(walker, "Down by the river")
        server.addPost(walker, "Up the hill")

        val texts = openLink("deeplink://search?query=river").window.decorView.texts()

        assertTrue(texts.toString(), "Down by the river" in texts && "River Walker" in texts)
        assertTrue(texts.toString(), "Up the hill" !in texts)
    }

    @Test
    fun seeMoreOnPostsOpensEveryMatchingPost() {
        (1..4).forEach { server.addPost(walker, "River walk $it") }
        val activity = openLink("deeplink://search?query=river")
        assertTrue("River walk 1" !in activity.window.decorView.texts())

        activity.window.decorView.firstShown("See more")!!.performClick()
        Start.settle()

        val screen = activity.shownFragment()
        assertEquals("SubSearchPostsFragment", screen.javaClass.simpleName)
        assertEquals(listOf("River walk 4", "River walk 3", "River walk 2", "River walk 1"), screen.requireView().texts().filter { it.startsWith("River walk") })
    }

    @Test
    fun memberSearchLinkListsTheMatchingMembers() {
        server.addMember("hill@example.com", "password1", "hill").displayName = "Hill Climber"

        val screen = openLink("deeplink://search/members?query=walk").shownFragment()

        assertEquals("SubSearchMembersFragment", screen.javaClass.simpleName)
        val texts = screen.requireView().texts()
        assertTrue(texts.toString(), "River Walker" in texts && "Hill Climber" !in texts)
    }
}

package uk.co.valroro.feature.home.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.disciple.R
import uk.co.valroro.host.Start
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.stubs.CommunityServer

/** The main screen a signed-in member reaches: its bottom tabs, each in its own navigation host. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    private fun signedIn(intent: Intent = Intent().setClassName(app, "uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint")): FragmentActivity {
        val session = server.openSession(server.addMember("member@example.com", "password1"))
        LoginDataVault(app).store(AuthenticationToken(session.secretId, session.secret, session.refreshToken))
        return open(intent)
    }

    private fun open(intent: Intent): FragmentActivity {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        return (Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity).also { Start.settle() }
    }

    /** The screen on show: the visible fragment inside the visible navigation host. */
    private fun FragmentActivity.shownFragment(): Fragment {
        val host: Fragment = supportFragmentManager.fragments.single { it.isVisible }
        return host.childFragmentManager.fragments.single { it.isVisible }
    }

    private fun FragmentActivity.shownScreen(): String = shownFragment().javaClass.name.substringAfterLast('.')

    @Test
    fun eachBottomTabOpensItsScreen() {
        val activity = signedIn()
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!
        val shown = (0 until nav.menu.size()).map { index ->
            val item = nav.menu.getItem(index)
            nav.selectedItemId = item.itemId
            Start.settle(1500)
            "${item.title}: ${activity.shownScreen()}"
        }
        assertEquals(
            listOf(
                "Home: HomeFragment\$HomeEntryPoint",
                "Groups: WallFeedFragment\$EntryPoint",
                "Activity: NotificationCentreFragment\$NotificationCentreEntryPoint",
                "Messages: ConversationsFragment",
                "Discover: MenuFragment\$EntryPoint",
            ),
            shown,
        )
    }

    @Test
    fun deepLinkSentToTheLauncherLandsOnItsScreen() {
        signedIn(Intent(Intent.ACTION_VIEW, Uri.parse("deeplink://search?query=walks")).setPackage(app.packageName))

        val main = open(shadowOf(app).nextStartedActivity)

        assertEquals("SearchFragment\$SearchEntryPoint", main.shownScreen())
    }

    @Test
    fun inviteButtonOnTheMenuOpensTheInviteDestination() {
        val activity = signedIn()
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.exploreFragment
        Start.settle(1500)

        activity.findViewById<View>(R.id.menuButton).performClick()
        Start.settle()

        assertEquals("InviteFragment\$EntryPoint", activity.shownScreen())
    }

    @Test
    fun numericIdInALinkReachesTheScreenAsANumber() {
        signedIn(Intent(Intent.ACTION_VIEW, Uri.parse("deeplink://music/7")).setPackage(app.packageName))

        val screen = open(shadowOf(app).nextStartedActivity).shownFragment()

        assertEquals("MusicTrackFragment", screen.javaClass.simpleName)
        assertEquals(7L, screen.requireArguments().get("ALBUM_ID"))
    }
}

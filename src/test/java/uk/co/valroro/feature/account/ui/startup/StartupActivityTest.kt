/*
 * Launches the app's launcher activity under Robolectric against a CommunityServer and checks
 * where startup leads. JUnit builds a new instance for each test, so each test starts the
 * providers, gets a fresh server and stops it in stopServer. Each test first sets the server's
 * members, sessions or configuration, or the token in LoginDataVault. It then calls launch and
 * checks the fragment shown, the requests the server recorded, the next started activity or the
 * latest dialog.
 */
package uk.co.valroro.feature.account.ui.startup

import android.app.Activity
import android.content.Intent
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
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.ui.welcome.WelcomeImageFragment
import uk.co.valroro.host.Start
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.stubs.CommunityServer

/** A1, A2, A14: the app started from its launcher intent, as Android starts it. */
@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {

    /**
     * Property initializers run in order, so the providers are started on the application before
     * the server is built from it.
     */
    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    private fun launch(): Activity {
        // The !! fails the test at once if the package has no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through its creation and resume before Start.settle runs. The
        // assertions that follow rely on both.
        return Robolectric.buildActivity(type, intent).setup().get().also { Start.settle() }
    }

    @Test
    fun unauthenticatedStartShowsTheWelcomeScreen() {
        // The cast throws if the launcher activity is not a FragmentActivity.
        val activity = launch() as FragmentActivity

        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue("welcome image expected, got $shown", shown is WelcomeImageFragment)
        // served holds request lines in the form "METHOD path". Even without a session, startup
        // must fetch the configuration.
        assertTrue(server.served.contains("GET /api/v1/configuration"))
    }

    @Test
    fun storedSessionGoesOnToTheMainScreen() {
        val session = server.openSession(server.addMember("member@example.com", "password1"))
        // The token is stored before launch so that startup finds a stored session.
        LoginDataVault(app).store(AuthenticationToken(session.secretId, session.secret, session.refreshToken))

        launch()

        assertTrue(server.served.contains("GET /api/v2/account"))
        val next: Intent = shadowOf(app).nextStartedActivity
        // The '$' names the nested EntryPoint class inside MainActivity.
        assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", next.component!!.className)
    }

    @Test
    fun aSessionThatRunsOutIsRenewedEachTime() {
        val member = server.addMember("member@example.com", "password1")
        val session = server.openSession(member)
        val vault = LoginDataVault(app).apply { store(AuthenticationToken(session.secretId, session.secret, session.refreshToken)) }

        // A second round starts from the token renewed in the first, so renewal must also work on
        // a token the app itself obtained.
        repeat(2) {
            // the server no longer takes the stored secret, so the app renews the session with its refresh token
            val stored = vault.currentToken()!!
            server.sessions[stored.secretId] = CommunityServer.Session(stored.secretId, "run out", stored.refreshToken, member.id)
            launch()

            assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", shadowOf(app).nextStartedActivity?.component?.className)
            // A different secretId shows that the vault now holds a replaced token, not the
            // expired one.
            assertTrue(vault.currentToken()!!.secretId != stored.secretId)
        }
    }

    @Test
    fun appBelowTheMinimumVersionMustUpgrade() {
        // The minimum version is set far above any real app version, so the check must fail.
        server.configuration["min_supported_version"] = mapOf("version" to "99.0.0")

        launch()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The title is looked up among the texts visible in the dialog's decor view.
        assertTrue(Start.visibleTexts(dialog.window!!.decorView)
            .contains(app.getString(uk.co.valroro.lib.resources.R.string.force_upgrade_required_title)))
    }
}

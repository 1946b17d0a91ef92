/*
 * Checks the settings screen reached by its deep link, the pages its preference entries open, and
 * two entries of the explore menu. Most tests seed the server's configuration or a member, sign
 * in, and open the link. They then click a preference, found by key on the
 * PreferenceFragmentCompat on show, and settle. Finally they read the fragment that replaced it,
 * its WebView's last loaded URL, a toast, or the server's record of the member.
 */
package uk.co.valroro.feature.settings.ui

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.google.android.material.bottomnavigation.BottomNavigationView
import uk.co.valroro.disciple.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.fields
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts
import uk.co.valroro.testing.Screens.webView

/** The settings screen, reached by its link, and the pages its entries open. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    @Test
    fun aboutListsTheAppsLibrariesWithTheirLicences() {
        Screens.signIn(app, server, server.addMember("member@example.com", "password1"))
        val main = Screens.openLink(app, "deeplink://settings")
        val settings = main.shownFragment() as PreferenceFragmentCompat
        // The class is compared by its name after the last dot, so the nested EntryPoint class of
        // SettingsFragment matches in any package.
        assertEquals("SettingsFragment\$EntryPoint", settings.javaClass.name.substringAfterLast('.'))

        settings.findPreference<Preference>("pref_key_about")!!.performClick()
        Start.settle()

        val texts = main.shownFragment().requireView().texts()
        // One library name and one licence title show that the about page lists libraries together
        // with their licences.
        assertTrue(texts.toString(), "Activity" in texts && "The Apache Software License, Version 2.0" in texts)
    }

    @Test
    fun theTermsAndPrivacyEntriesOpenTheirPagesAndBackLeavesThem() {
        // Both legal URLs point at the server's own address, so the loaded URLs can be compared
        // exactly.
        server.configuration["legal"] = mapOf(
            "terms_conditions" to mapOf("version" to 1, "url" to "${server.url}terms"),
            "privacy_policy" to mapOf("version" to 1, "url" to "${server.url}privacy"),
        )
        Screens.signIn(app, server, server.addMember("member@example.com", "password1"))
        val main = Screens.openLink(app, "deeplink://settings")

        // Each entry is opened, its WebView's URL captured, and back pressed before the next key.
        // The second lookup needs the preference screen on show again, which the final assertion
        // also checks.
        val pages = listOf("pref_key_terms", "pref_key_privacy_policy").map { key ->
            (main.shownFragment() as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
            Start.settle()
            val page = shadowOf(main.shownFragment().requireView().webView()!!).lastLoadedUrl
            main.onBackPressed()
            Start.settle()
            page
        }

        assertEquals(listOf("${server.url}terms", "${server.url}privacy"), pages)
        assertTrue(main.shownFragment() is PreferenceFragmentCompat)
    }

    @Test
    fun helpShowsTheCommunitysWalkthrough() {
        server.configuration["walkthrough"] = mapOf(
            "enabled" to true,
            "steps" to listOf(mapOf("id" to "7", "title" to "Say hello", "description" to "Tell us about you", "position" to 0)),
        )
        // The step is marked as already seen, yet the help page must still list it.
        val member = server.addMember("member@example.com", "password1").apply { seenWalkthroughSteps += "7" }
        Screens.signIn(app, server, member)
        val main = Screens.openLink(app, "deeplink://settings")

        (main.shownFragment() as PreferenceFragmentCompat).findPreference<Preference>("pref_key_help")!!.performClick()
        Start.settle()

        val texts = main.shownFragment().requireView().texts()
        assertTrue(texts.toString(), "Say hello" in texts)
    }

    @Test
    fun turningOffAPushCategoryBlocksItOnTheServer() {
        val member = server.addMember("member@example.com", "password1")
        Screens.signIn(app, server, member)
        val main = Screens.openLink(app, "deeplink://settings")
        (main.shownFragment() as PreferenceFragmentCompat).findPreference<Preference>("pref_key_email_notification")!!.performClick()
        Start.settle()

        val page = main.shownFragment() as PreferenceFragmentCompat
        // A further settle gives the notification page time before its likes entry is clicked.
        Start.settle(2000)
        page.findPreference<Preference>("notifications_likes")!!.performClick()
        Start.settle()

        // One click on the likes entry must leave exactly the likes category blocked for this
        // member.
        assertEquals(setOf("likes"), member.notificationBlocks.toSet())
    }

    @Test
    fun turningOnTheEmailDigestIsSavedOnTheServer() {
        server.configuration["email_notifications_enabled"] = true
        val member = server.addMember("member@example.com", "password1")
        Screens.signIn(app, server, member)
        val main = Screens.openLink(app, "deeplink://settings")
        (main.shownFragment() as PreferenceFragmentCompat).findPreference<Preference>("pref_key_email_notification")!!.performClick()
        Start.settle(2000)

        val digest = (main.shownFragment() as PreferenceFragmentCompat).findPreference<Preference>("email_digest")!!
        // With email notifications enabled in the configuration, the digest entry must be visible
        // before it is clicked.
        assertTrue(digest.isShown)
        digest.performClick()
        Start.settle()

        assertEquals(true, member.digestEmail)
        // Turning on the digest must leave globalOptIn false.
        assertEquals(false, member.globalOptIn)
    }

    /**
     * Signs member in, opens settings, clicks the data-change entry, and returns the newest
     * window's root view, which is the dialog's.
     */
    private fun changeEmailDialog(member: CommunityServer.Member): android.view.View {
        Screens.signIn(app, server, member)
        val main = Screens.openLink(app, "deeplink://settings")
        (main.shownFragment() as PreferenceFragmentCompat).findPreference<Preference>("pref_key_data_change")!!.performClick()
        Start.settle()
        return Screens.windows().last()
    }

    @Test
    fun aMemberChangesTheirEmailFromSettings() {
        val member = server.addMember("member@example.com", "password1")
        val dialog = changeEmailDialog(member)
        // The summary is built from the same string resource with the current address, so the
        // check follows the resource's wording.
        val summary = app.getString(R.string.profile_change_email_summary_placeholder, "member@example.com")
        assertTrue(dialog.texts().toString(), summary in dialog.texts())

        dialog.fields().single().setText("walker@example.org")
        dialog.tap("Change")

        assertEquals("walker@example.org", member.email)
    }

    @Test
    fun anAddressAnotherMemberHoldsIsRefusedWithTheTakenMessage() {
        // Another member already holds the target address, so the change must be refused.
        server.addMember("walker@example.org", "password1")
        val member = server.addMember("member@example.com", "password1")
        val dialog = changeEmailDialog(member)

        dialog.fields().single().setText("walker@example.org")
        dialog.tap("Change")

        assertEquals(app.getString(R.string.profile_change_email_error), ShadowToast.getTextOfLatestToast())
        // The member's address must stay unchanged after the refusal.
        assertEquals("member@example.com", member.email)
    }

    @Test
    fun aWebEntryOfTheMenuOpensItsPageInTheAppsWebView() {
        // A single web entry, pointing at the server's help path, is the only home navigation
        // item.
        server.configuration["home_navigation"] = listOf(mapOf("type" to "web", "title" to "Help centre", "url" to "${server.url}help"))
        Screens.signIn(app, server, server.addMember("member@example.com", "password1"))
        val main = Screens.openMain(app)
        main.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.exploreFragment
        // Selecting the explore tab by id switches screens. The wait lets the menu show before its
        // entry is tapped.
        Start.settle(1500)

        main.window.decorView.tap("Help centre")

        val page = main.shownFragment()
        assertEquals("WebViewFragment", page.javaClass.simpleName)
        assertEquals("${server.url}help", shadowOf(page.requireView().webView()!!).lastLoadedUrl)
    }

    @Test
    fun openingTheMenuIsSentToTheCommunitysAnalyticsInABatchOnceOnline() {
        // The device is set online before any screen starts.
        Start.goOnline(app)
        val member = server.addMember("member@example.com", "password1")
        Screens.signIn(app, server, member)
        val main = Screens.openMain(app)
        main.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = R.id.exploreFragment
        Start.settle(1500)

        Screens.sendAnalytics(app)

        // The pair of event name and member id must be among the events the server received. On
        // failure, the message lists them all.
        assertTrue(server.analyticsEvents.toString(), "menu-view" to member.id in server.analyticsEvents)
    }
}

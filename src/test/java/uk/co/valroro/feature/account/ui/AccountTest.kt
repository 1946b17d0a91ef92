/*
 * Runs the account flows end to end under Robolectric against a CommunityServer stub, from sign-up
 * and the several kinds of sign-in to profile edits, logout and account deletion. Each test taps
 * and types on screens by the text of string resources through the Screens helpers. It then
 * asserts on what the stub server recorded and on which activity started next. JUnit builds a new
 * instance per test, so the set-up and the started server are fresh each time. nextActivity
 * empties the queue of started activities, so each call sees only the launches since the previous
 * call.
 */
package uk.co.valroro.feature.account.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.datepicker.MaterialDatePicker
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.lib.auth.LoginDataVault
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.ui.onboarding.UserFieldView
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.stubs.OpenIdProvider
import java.net.URL
import java.time.LocalDate
import java.time.ZoneOffset
import javax.net.ssl.HttpsURLConnection
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.enter
import uk.co.valroro.testing.Screens.fields
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts
import uk.co.valroro.testing.Screens.webView

/** A4-A13 (A9 to the web page), A15, A16: the account jobs from the app's start, as a new or returning member does them. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Passed to Start.startProviders before any screen opens; like server below, it is created
     * anew for every test because JUnit builds a fresh instance per test method.
     */
    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()

    @After
    fun stopServer() = server.stop()

    /**
     * Launches the app as its launcher intent would and returns the root view of the opened
     * window; !! fails the test when the package has no launch intent.
     */
    private fun launch() = Screens.open(app, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).window.decorView

    /**
     * generateSequence keeps calling nextStartedActivity until it returns null. Every queued start
     * is consumed, and only the last one's class name comes back, or null when nothing started.
     */
    private fun nextActivity(): String? = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()?.component?.className

    /** The next screen, once one starts within [millis] ms: sign-in ends with the main screen when its steps are done. */
    private fun awaitNextActivity(millis: Long = 20_000): String? {
        val end = System.currentTimeMillis() + millis
        var next = nextActivity()
        // Checks again after every Start.settle(500, 100) until a start shows up or the deadline
        // passes; a start seen on the first check returns without settling.
        while (next == null && System.currentTimeMillis() < end) {
            Start.settle(500, 100)
            next = nextActivity()
        }
        return next
    }

    @Test
    fun newMemberAcceptsTheTermsSignsUpAndSetsUpTheProfileWithAPhoto() {
        // Two custom profile fields: a text one with id 7 and a date one with id 8. The final
        // assertion keys the member's answers by these ids.
        server.customUserFields += mapOf("id" to "7", "name" to "Home town", "type" to "text")
        server.customUserFields += mapOf("id" to "8", "name" to "Birthday", "type" to UserFieldView.TYPE_DATE)
        // The activity itself is kept, not just its view, because its fragment manager and its
        // result delivery are needed later.
        val startup = Screens.open(app, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val screen = startup.window.decorView
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        screen.tap(app.getString(R.string.terms_policy_accept))
        screen.enter(app.getString(R.string.register_email_hint), "new@example.com")
        screen.enter(app.getString(R.string.register_password_hint), "secret-words-42")
        screen.tap(app.getString(R.string.register_button))
        screen.enter(app.getString(R.string.setup_account_display_name_hint), "New Member")
        screen.enter("Home town", "Leeds")
        // The date field is picked by its hint and clicked to open the date picker; single fails
        // unless exactly one field has that hint.
        screen.fields().single { it.hint?.toString() == "Birthday" }.performClick()
        Start.settle()
        // Looked up by the tag UserFieldView uses; the cast fails the test if something else holds
        // that tag.
        val picker = startup.supportFragmentManager.findFragmentByTag(UserFieldView.DATE_PICKER_TAG) as MaterialDatePicker<*>
        // Confirmed straight away; the assertion below expects the stored date to be today's date
        // in UTC.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        Start.settle()
        screen.tap(app.getString(R.string.setup_account_avatar))
        // A small file in the cache, so the picked URI points at content that can be read and
        // uploaded.
        val photo = java.io.File(app.cacheDir, "me.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47)) }
        // Answers the activity that the avatar tap started with RESULT_OK and the file's URI, as
        // if the member had chosen it.
        shadowOf(startup).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        screen.tap(app.getString(R.string.setup_account_save))
        Start.settle(5000)

        val member = server.members.values.single { it.email == "new@example.com" }
        // The avatar URL is the server URL followed by s3/uploads/users/, the member id and the
        // file name; e.g. id 5 gives s3/uploads/users/5/me.png after the base.
        assertEquals("${server.url}s3/uploads/users/${member.id}/me.png", member.avatarUrl)
        assertEquals(1, member.acceptedTermsVersion)
        assertEquals("New Member", member.displayName)
        // Answers are keyed by field id: 7 holds the typed text and 8 the confirmed date in
        // LocalDate.toString form, year-month-day.
        assertEquals(mapOf("7" to "Leeds", "8" to LocalDate.now(ZoneOffset.UTC).toString()), member.customValues.toMap())
        assertTrue(member.onboardingCompleted)
        assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", nextActivity())
    }

    @Test
    fun newMemberWhosePhotoCannotBeUploadedChoosesAnotherThenGoesOnWithoutOne() {
        val startup = Screens.open(app, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val screen = startup.window.decorView
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        screen.tap(app.getString(R.string.terms_policy_accept))
        screen.enter(app.getString(R.string.register_email_hint), "new@example.com")
        screen.enter(app.getString(R.string.register_password_hint), "secret-words-42")
        screen.tap(app.getString(R.string.register_button))
        screen.enter(app.getString(R.string.setup_account_display_name_hint), "New Member")
        screen.tap(app.getString(R.string.setup_account_avatar))
        // a photo the phone can no longer read, so its upload fails
        val gone = Intent().setData(Uri.fromFile(java.io.File(app.cacheDir, "gone.png")))
        // The URI names a file that was never written.
        shadowOf(startup).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, gone)
        screen.tap(app.getString(R.string.setup_account_save))
        Start.settle(5000)
        // The newest window is the dialog left by the failed upload; choosing another photo starts
        // the picker again.
        Screens.windows().last().tap(app.getString(R.string.setup_account_photo_another))
        shadowOf(startup).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK, gone)
        screen.tap(app.getString(R.string.setup_account_save))
        Start.settle(5000)
        // Skipping finishes onboarding with no photo, as the assertions below check.
        Screens.windows().last().tap(app.getString(R.string.setup_account_photo_skip))
        Start.settle(5000)

        val member = server.members.values.single { it.email == "new@example.com" }
        assertEquals(null, member.avatarUrl)
        assertTrue(member.onboardingCompleted)
        assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", nextActivity())
    }

    @Test
    fun signingUpWithAnAddressAnotherMemberHoldsSaysItIsInUse() {
        // An existing member already holds the address that sign-up then tries.
        server.addMember("member@example.com", "password1")
        val screen = launch()
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        screen.tap(app.getString(R.string.terms_policy_accept))
        screen.enter(app.getString(R.string.register_email_hint), "member@example.com")
        screen.enter(app.getString(R.string.register_password_hint), "secret-words-42")
        screen.tap(app.getString(R.string.register_button))

        assertTrue(screen.texts().toString(), app.getString(R.string.register_email_not_available) in screen.texts())
    }

    @Test
    fun returningMemberSignsInWithTheirPasswordAndNotAnother() {
        server.addMember("member@example.com", "password1")
        val screen = launch()
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        screen.tap(app.getString(R.string.terms_policy_accept))
        screen.tap(app.getString(R.string.register_show_login))
        screen.enter(app.getString(R.string.register_email_hint), "member@example.com")
        screen.enter(app.getString(R.string.register_password_hint), "password2")
        screen.tap(app.getString(R.string.login_button))
        // A wrong password starts nothing, so the same sign-in screen is still there for the
        // retry.
        assertEquals(null, nextActivity())

        screen.enter(app.getString(R.string.register_password_hint), "password1")
        screen.tap(app.getString(R.string.login_button))
        assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", nextActivity())
    }

    @Test
    fun memberWhoSignsInHasTheirDevicesPushTokenKeptByTheCommunity() {
        val member = server.addMember("member@example.com", "password1")
        // Handed to Start.holdPushToken before launch; the final assertion expects exactly this
        // string on the member.
        Start.holdPushToken(app, "stand-in:APA91bTokenOfTheMembersPhone")
        val screen = launch()
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        screen.tap(app.getString(R.string.terms_policy_accept))
        screen.tap(app.getString(R.string.register_show_login))
        screen.enter(app.getString(R.string.register_email_hint), "member@example.com")
        screen.enter(app.getString(R.string.register_password_hint), "password1")
        screen.tap(app.getString(R.string.login_button))
        // Uses awaitNextActivity rather than nextActivity, since sign-in starts the main screen
        // only once its steps are done, which may take settling.
        assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", awaitNextActivity())

        assertEquals(listOf("stand-in:APA91bTokenOfTheMembersPhone"), member.deviceTokens.values.toList())
    }

    @Test
    fun memberSignsInWithTheLinkTheyAreMailed() {
        // Switches the community to mailed-link sign-in, so the form asks for the address only.
        server.configuration["login_using_magic_links"] = true
        val member = server.addMember("member@example.com", "password1")
        val screen = launch()
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        screen.tap(app.getString(R.string.terms_policy_accept))
        screen.enter(app.getString(R.string.magic_link_email_hint), "member@example.com")
        screen.tap(app.getString(R.string.magic_link_send))
        // The code the server issued for this member; single fails unless there is exactly one.
        val code = server.magicCodes.entries.single { it.value == member.id }.key

        // Opens the mailed link as a VIEW intent limited to this package; the code travels in the
        // URI fragment after #.
        val linked = Screens.open(app, Intent(Intent.ACTION_VIEW, Uri.parse("deeplink://login#$code")).setPackage(app.packageName)).window.decorView
        linked.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        linked.tap(app.getString(R.string.terms_policy_accept))
        assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", nextActivity())
    }

    @Test
    fun memberWhoForgotTheirPasswordIsSentAResetLink() {
        val member = server.addMember("member@example.com", "password1")
        val screen = launch()
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        screen.tap(app.getString(R.string.terms_policy_accept))
        screen.tap(app.getString(R.string.register_show_login))
        screen.enter(app.getString(R.string.register_email_hint), "member@example.com")
        screen.tap(app.getString(R.string.register_forgot_password))
        screen.tap(app.getString(R.string.password_reset_button))

        // Exactly one reset code was issued, and it belongs to this member.
        assertEquals(listOf(member.id), server.resetCodes.values.toList())
        assertTrue(screen.texts().contains(app.getString(R.string.password_reset_sent)))
    }

    @Test
    fun memberWithAnUnconfirmedEmailIsAskedToConfirmBeforePostingAndCanHaveTheLinkSentAgain() {
        val member = server.addMember("member@example.com", "password1").apply { emailConfirmed = false }
        Screens.signIn(app, server, member)
        val main = Screens.openMain(app)

        // The test expects the floating button to bring up the confirmation dialog for this
        // unconfirmed member.
        main.window.decorView.findViewById<View>(R.id.floatingButton)!!.tap()
        Start.settle(1500)
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        dialog.tap(app.getString(R.string.email_confirmation_resend))

        assertEquals(listOf(member.id), server.confirmationsSent)
        // Nothing was started for a result, so the blocked action did not go ahead.
        assertEquals(null, shadowOf(main).nextStartedActivityForResult)
    }

    @Test
    fun memberEditsTheirDisplayNameFromTheSettingsProfileEntry() {
        val member = server.addMember("member@example.com", "password1")
        Screens.signIn(app, server, member)
        val main = Screens.openLink(app, "deeplink://settings")
        (main.shownFragment() as PreferenceFragmentCompat).findPreference<Preference>(app.getString(R.string.pref_key_profile))!!.performClick()
        Start.settle()
        val screen = main.window.decorView
        // The profile screen has exactly one text field, the display name.
        screen.fields().single().setText("Walker in Chief")
        screen.tap(app.getString(R.string.setup_account_save))

        assertEquals("Walker in Chief", member.displayName)
        val settings = main.shownFragment() as PreferenceFragmentCompat
        // The preference title shows the new name once back in settings, without reopening it.
        assertEquals("Walker in Chief", settings.findPreference<Preference>(app.getString(R.string.pref_key_profile))!!.title)
    }

    @Test
    fun walkthroughOpensAtItsFirstStepAndFinishesOnTheMainScreen() {
        // A walkthrough of two steps ordered by position, with its own finish button text.
        server.configuration["walkthrough"] = mapOf(
            "enabled" to true,
            "finish_button_text" to "Start exploring",
            "steps" to listOf(
                mapOf("id" to "7", "title" to "Say hello", "description" to "Tell us about you", "position" to 0),
                mapOf("id" to "8", "title" to "Find your group", "description" to "Walk with others", "position" to 1),
            ),
        )
        val member = server.addMember("member@example.com", "password1")
        Screens.signIn(app, server, member)
        // Launched while signed in, so the app opens on the walkthrough's first step, position 0.
        val screen = launch()
        assertTrue(screen.texts().toString(), "Say hello" in screen.texts())
        // Next moves to the step at position 1, the last one, whose button reads the configured
        // finish text.
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.next))
        screen.tap("Start exploring")

        assertEquals(setOf("7", "8"), member.seenWalkthroughSteps)
        assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", nextActivity())
    }

    @Test
    fun loggingOutEndsTheSessionOnTheServerAndOnTheDevice() {
        // Gives the device a fixed ANDROID_ID before the session exists.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val member = server.addMember("member@example.com", "password1")
        Screens.signIn(app, server, member)
        val main = Screens.openLink(app, "deeplink://settings")
        val settings = main.shownFragment() as PreferenceFragmentCompat

        // The clear-data entry logs the member out.
        settings.findPreference<Preference>(app.getString(R.string.pref_key_clear_data))!!.performClick()
        Start.settle()

        // No session remains on the server, no token remains on the device, and the settings
        // activity is finishing.
        assertTrue(server.sessions.isEmpty())
        assertEquals(null, LoginDataVault(app).getToken())
        assertTrue(main.isFinishing)
    }

    @Test
    fun singleSignOnCommunityOpensItsSamlPageInTheWebView() {
        // SAML is on, with the embed URL served by the stub server and a custom button label.
        server.configuration["saml"] = mapOf("enabled" to true, "embed_url" to "${server.url}saml/login", "button_label" to "Sign in with Acme")
        val screen = launch()
        screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
        screen.tap(app.getString(R.string.terms_policy_accept))
        screen.tap("Sign in with Acme")

        // The button starts an activity; opening it gives a window whose WebView must exist.
        val web = Screens.open(app, shadowOf(app).nextStartedActivity).window.decorView.webView()!!
        assertEquals("${server.url}saml/login", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun memberOfAPaidCommunityDeletesTheirAccountFromThePaywallAndIsLoggedOut() {
        Start.goOnline(app)
        // Subscriptions are on, so launching a signed-in member starts the paywall activity.
        server.configuration["subscriptions_enabled"] = true
        val member = server.addMember("member@example.com", "password1")
        // A post by the member lets the test see that deletion also removes the member's content.
        server.addPost(member, "My first walk")
        Screens.signIn(app, server, member)
        launch()
        val paywall = Screens.open(app, shadowOf(app).nextStartedActivity)
        paywall.window.decorView.tap(app.getString(R.string.paywall_delete_account))
        // The second tap, on the delete button, opens the confirmation dialog read below.
        paywall.findViewById<View>(R.id.delete_account_button).tap()
        Start.settle()
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        // The confirmation dialog has exactly one text field; it is filled before the tap below.
        confirm.fields().single().setText(app.getString(uk.co.valroro.lib.resources.R.string.H0))
        confirm.findViewById<View>(uk.co.valroro.lib.dialog.R.id.a).tap()
        Start.settle()

        // Both the member and every post are gone from the server.
        assertTrue(!server.members.containsKey(member.id) && server.posts.isEmpty())
        ShadowDialog.getLatestDialog().window!!.decorView.tap(app.getString(uk.co.valroro.lib.resources.R.string.G0))
        assertEquals(null, LoginDataVault(app).getToken())
        assertTrue(paywall.isFinishing)
    }

    @Test
    fun openIdConnectCommunitySignsInThroughTheBrowserAndItsProvider() {
        // The provider runs beside the server; the finally block stops it even if an assertion
        // fails.
        val provider = OpenIdProvider(server).start()
        try {
            // OpenID Connect is on, pointing at the provider's host, with the app's redirect URI
            // and the server's callback URI.
            server.configuration["open_id_connect"] = mapOf(
                "enabled" to true, "client_id" to "community-app", "host" to provider.host, "scopes" to listOf("openid", "email"),
                "redirect_uri" to "uk.co.valroro.disciple:/oauth2redirect", "button_label" to "Sign in with Acme ID",
                "callback_uri" to "${server.url}api/v1/openid_connect/callback",
            )
            // The provider will report this member's email as the signed-in user.
            provider.signedInAs = server.addMember("member@example.com", "password1").email
            // Without an installed browser there is nothing for the sign-in page to open in.
            installBrowser()
            val startup = Screens.open(app, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            startup.window.decorView.tap(app.getString(uk.co.valroro.lib.resources.R.string.get_started))
            startup.window.decorView.tap(app.getString(R.string.terms_policy_accept))
            startup.window.decorView.tap("Sign in with Acme ID")

            // AppAuth's activity opens the provider's page in the browser, which comes back to the app's redirect
            val request = shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val management = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request).setup()
            val page = shadowOf(app).nextStartedActivity.data!!
            // The page is fetched without following redirects, so its Location header, the
            // redirect back to the app, can be read.
            val redirect = (URL(page.toString()).openConnection() as HttpsURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")
            // The redirect is delivered as a VIEW intent to this package, as the browser would
            // hand it back.
            Screens.open(app, Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).setPackage(app.packageName))
            // Pausing the management activity, giving it the intent the redirect handler started,
            // then resuming it mimics a return from the browser.
            management.pause().newIntent(shadowOf(app).nextStartedActivity).resume()
            // The management activity's result is passed back to the start screen as the answer to
            // the original request.
            shadowOf(startup).receiveResult(request, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
            Start.settle()

            // The server recorded a POST to the callback URI.
            assertTrue(server.served.contains("POST /api/v1/openid_connect/callback"))
            assertEquals("uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint", nextActivity())
        } finally {
            provider.stop()
        }
    }

    /** A browser on the device, as AppAuth looks for one. */
    private fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.BrowserActivity")
        val packages = shadowOf(app.packageManager)
        // A package with a signature and application info, so the installed entry is complete.
        packages.installPackage(PackageInfo().apply {
            packageName = browser.packageName
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0102"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        packages.addActivityIfNotPresent(browser)
        // VIEW with the BROWSABLE and DEFAULT categories for http and https: the intents a browser
        // lookup matches.
        packages.addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }
}

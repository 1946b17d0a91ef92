/*
 * Tests paid content under Robolectric with two stubs. CommunityServer holds plans, in-app product
 * keys, verified purchases and payment locks. PlayStoreBilling, served by Start.serveStore, prices
 * the store products from its catalogue and records purchases and acknowledgements. Most tests go
 * through openPaywall, which enables subscriptions, adds a Gold plan tied to gold_monthly and
 * starts the app from its launcher intent; the paywall is the activity that this launch starts
 * next. Assertions check the server's records for the member, the store's purchases and
 * acknowledged tokens, and the snackbar, toast or dialog text on screen.
 */
package uk.co.valroro.feature.paywall.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uk.co.valroro.feature.iap.ui.BuyInAppProductDialogFragment
import uk.co.valroro.host.Start
import uk.co.valroro.lib.resources.R as ResourcesR
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.stubs.PlayStoreBilling
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts

/** $1-$4, $6: the paywall of a paid community, its plans priced by the store, which takes no payment. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    /**
     * The store stub is kept in a field so that each test can fill its catalogue and purchases
     * before the app queries them.
     */
    private val store = Start.serveStore(app)
    private val member = server.addMember("member@example.com", "password1")

    @After
    fun stopServer() = server.stop()

    /** The member opens the app of a paid community with a Gold plan on sale, and lands on its paywall. */
    private fun openPaywall(): View {
        // Start.goOnline runs before the paywall is reached, as in every test here that opens the
        // store's products.
        Start.goOnline(app)
        server.configuration["subscriptions_enabled"] = true
        server.plans += CommunityServer.Plan("1", "Gold", listOf("gold_monthly"))
        // 4_990_000 is the price in micro-units, one million per unit of currency, matching the
        // £4.99 shown.
        store.catalogue["gold_monthly"] = PlayStoreBilling.Product("gold_monthly", "subs", "Gold", "£4.99", 4_990_000, "GBP")
        Screens.signIn(app, server, member)
        // The launcher activity starts another activity, which is taken from nextStartedActivity
        // and opened; its decor view is the paywall that is returned.
        Screens.open(app, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return Screens.open(app, shadowOf(app).nextStartedActivity).window.decorView
    }

    @Test
    fun aPlanShowsTheStoresPriceAndBuyingItEndsUnpaidWithTheCommunityStillLocked() {
        val paywall = openPaywall()

        // The button text joins the plan name and the store's price, so it matches only once the
        // catalogue price has been read.
        paywall.tap("Gold · £4.99")

        val snackbar = paywall.rootView.findViewById<View>(com.google.android.material.R.id.snackbar_text)
        // The snackbar's text must be the app's generic error string, looked up by resource so
        // that the comparison does not depend on its wording.
        assertEquals(app.getString(ResourcesR.string.error_generic), (snackbar as android.widget.TextView).text.toString())
        // No purchase was verified and no lock was set, and the plan button is still on screen.
        assertTrue(member.verifiedPurchases.isEmpty() && member.paymentLock == null)
        assertTrue(paywall.texts().contains("Gold · £4.99"))
    }

    @Test
    fun aSubscriptionBoughtOnAnotherPhoneIsRestoredVerifiedByTheServerAndAcknowledged() {
        val paywall = openPaywall()
        // A purchase already held by the store account, with token token-1 and acknowledged set to
        // false, which restoring has to find.
        store.purchases += JSONObject()
            .put("orderId", "GPA.1").put("packageName", app.packageName).put("productId", "gold_monthly")
            .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0).put("purchaseToken", "token-1").put("acknowledged", false)
            .toString()

        paywall.tap(app.getString(ResourcesR.string.restore_purchases))

        // The server verified token-1 for gold_monthly, and afterwards the store recorded the same
        // token as acknowledged.
        assertEquals("token-1", member.verifiedPurchases["gold_monthly"])
        assertTrue("token-1" in store.acknowledged)
        assertEquals(app.getString(ResourcesR.string.restore_purchases_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPaymentAnotherDeviceStartedWhileThePaywallWasOpenLocksThePurchase() {
        server.configuration["paywall_lock_enabled"] = true
        val lock = mapOf("id" to "7", "created_at" to "2026-12-01T10:00:00Z", "platform" to "iOS", "device_summary" to "Apple iPhone",
            "minimum_period" to "1 month", "current_period" to "2 weeks")
        val paywall = openPaywall()
        // The lock is set only after the paywall has loaded, so it can only be noticed when the
        // plan is tapped, not when the screen opens.
        member.paymentLock = lock

        paywall.tap("Gold · £4.99")

        // Collects the texts of the latest dialog's window, which must contain the payment-lock
        // title.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView.texts()
        assertTrue(dialog.toString(), dialog.any { it.contains(app.getString(ResourcesR.string.payment_lock_title)) })
        // The lock is left as it was: trying to buy neither cleared nor replaced it.
        assertEquals(lock, member.paymentLock)
    }

    @Test
    fun aFolderItemSoldOnItsOwnOffersTheStoresProductAndBuyingItEndsUnpaid() {
        Start.goOnline(app)
        // Maps the in-app product key sermons to the store id sermons_pack; the asset names the
        // key, and the catalogue prices the store id.
        server.inAppProducts["sermons"] = listOf("sermons_pack")
        store.catalogue["sermons_pack"] = PlayStoreBilling.Product("sermons_pack", "inapp", "Sermons", "£1.99", 1_990_000, "GBP")
        val folder = server.addFolder("Sermons")
        server.addAsset(folder, "Easter sermon").inAppProducts = listOf("sermons")
        Screens.signIn(app, server, member)
        val activity = Screens.openLink(app, "deeplink://archive/${folder.id}").also { Start.settle(3000) }

        activity.window.decorView.tap("Easter sermon")
        // Searches the fragment tree depth-first, checking this manager for the tag and then each
        // child manager in turn, because the dialog may be shown by a nested fragment.
        fun FragmentManager.buyDialog(): Fragment? =
            findFragmentByTag(BuyInAppProductDialogFragment.TAG) ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.buyDialog() }
        val dialog = activity.supportFragmentManager.buyDialog()!!.requireView()
        dialog.tap("Sermons · £1.99")

        assertEquals(2, dialog.texts().size) // the offer, and why the purchase stopped
        // Neither the server nor the store holds any purchase afterwards.
        assertTrue(member.verifiedPurchases.isEmpty() && store.purchases.isEmpty())
    }

    @Test
    fun aSubscriberSeesTheirPlanInSettingsAndFromItOpensTheStoresPageToManageIt() {
        Start.goOnline(app)
        server.configuration["subscriptions_enabled"] = true
        server.plans += CommunityServer.Plan("1", "Gold", listOf("gold_monthly"))
        // The member already holds a verified gold_monthly purchase, which makes them a Gold
        // subscriber before signing in.
        member.verifiedPurchases["gold_monthly"] = "token-1"
        Screens.signIn(app, server, member)
        val main = Screens.openLink(app, "deeplink://settings").window.decorView

        main.tap("Gold")
        main.tap("Gold")

        // Drains the started activities until the first one with ACTION_VIEW; first() fails the
        // test if there is none.
        val page = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("https://play.google.com/store/account/subscriptions", page.dataString)
    }
}

/*
 * Builds a URI under one fixed prefix for each screen the app can open and hands it to Jetpack
 * Navigation, or acts directly for bottom-navigation tabs, the paywall, web views and live
 * streams. Most open methods only build a URI and call navigate. navigate takes one of two paths:
 * a direct deep-link request on the activity's current controller, or, when forceOpen is set, a
 * switch to the home tab followed by a short delayed navigation. create builds instances by
 * pulling the paywall factory from Hilt's singleton component. Every path touches views or the
 * NavController, so calls belong on the main thread.
 */
package uk.co.valroro.feature.deeplink

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import timber.log.Timber
import uk.co.valroro.feature.livestream.ui.LivestreamActivity
import uk.co.valroro.feature.member.ui.follower.FriendsListType
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.webview.AppWebView
import uk.co.valroro.feature.webview.WebViewFragment
import uk.co.valroro.lib.navigationui.NavigationExt

/**
 * Only the delayed forceOpen path uses the optional navController; the plain path looks up the
 * activity's controller again on every call.
 */
internal class DeepLinkHandler constructor(
    private val activity: FragmentActivity,
    private val paywallNavigationFactory: PaywallNavigation.Factory,
    private val navController: NavController? = null,
) : IDeepLinkHandler {

    /**
     * Hilt entry point that lets create fetch the paywall factory from the singleton component,
     * because this class is constructed by hand and not injected.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface Dependencies {
        fun paywallNavigationFactory(): PaywallNavigation.Factory
    }

    companion object {
        /**
         * Resolves dependencies through the activity's application context, so that application
         * must be set up with Hilt. A null controller is allowed and is looked up later instead.
         */
        fun create(
            context: FragmentActivity,
            controller: NavController? = null,
        ): DeepLinkHandler {
            val dependencies: Dependencies = EntryPoints.get(
                context.applicationContext,
                Dependencies::class.java,
            )
            return DeepLinkHandler(
                activity = context,
                paywallNavigationFactory = dependencies.paywallNavigationFactory(),
                navController = controller,
            )
        }
    }

    /**
     * Built on the first showPaywall call and reused after that; NONE skips synchronization, so it
     * must only be touched from one thread.
     */
    private val paywallNavigation by lazy(LazyThreadSafetyMode.NONE) {
        createPaywallNavigation()
    }

    private fun createPaywallNavigation() = paywallNavigationFactory.create(activity)

    private var baseUrl = "deeplink://"

    /**
     * When forceOpen is false, the request carries only the URI and default options; if the
     * activity has no controller, nothing happens.
     */
    private fun navigate(uri: Uri, forceOpen: Boolean = false) {
        if (forceOpen) {
            navigateViaBottomNav(uri)
        } else {
            NavigationExt.findNavController(activity)?.let { controller ->
                val navOptions = NavOptions.Builder().build()
                val request = NavDeepLinkRequest(uri, null, null)
                try {
                    // NavController throws IllegalArgumentException when no destination in the
                    // graph matches the request; that case is logged and ignored instead of
                    // crashing.
                    controller.navigate(request, navOptions)
                } catch (e: IllegalArgumentException) {
                    Timber.e(e, "Unsupported deep link=$uri")
                }
            }
        }
    }

    private fun navigateViaBottomNav(uri: Uri) {

        // If the layout has no bottom_navigation view, the tab switch is skipped but the delayed
        // navigation below still runs.
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomNavigation?.selectedItemId = R.id.home
        // The 10 ms post runs the navigation after the home-tab selection has been applied, so the
        // two steps happen in that order.
        Handler(Looper.getMainLooper()).postDelayed({
                                                        // Falls back to the activity's controller when none was passed in
                                                        val controller = navController ?: NavigationExt.findNavController(activity)
                                                        controller?.let { NavigationExt.navigateToUri(it, uri) }
                                                    }, 10)
    }

    override fun openPost(postId: String, forceOpen: Boolean) {
        val uri = "${baseUrl}post/$postId".toUri()
        navigate(uri, forceOpen)
    }

    override fun openMembers(forceOpen: Boolean) {
        val uri = "${baseUrl}members".toUri()
        navigate(uri, forceOpen)
    }

    override fun openMessages(messageId: Long, forceOpen: Boolean) {
        val uri = "${baseUrl}messages/$messageId".toUri()
        navigate(uri, forceOpen)
    }

    override fun openEvents(forceOpen: Boolean) {
        val uri = "${baseUrl}events".toUri()
        navigate(uri, forceOpen)
    }

    override fun searchMembers(query: String, forceOpen: Boolean) {
        // Uri.encode escapes the query, so "a b&c" becomes a%20b%26c and cannot split the query
        // string.
        navigate("${baseUrl}search/members?query=${Uri.encode(query)}".toUri(), forceOpen)
    }

    override fun selectTab(forceOpen: Boolean) {
        // Only switches the bottom navigation tab; forceOpen is ignored
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomNavigation?.selectedItemId = R.id.events
    }

    /**
     * Index counts menu items from 0; an out-of-range value such as 4 on a four-item menu changes
     * nothing, and forceOpen is unused.
     */
    override fun openTab(index: Int, forceOpen: Boolean) {
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation) ?: return
        if (index in 0 until bottomNavigation.menu.size()) {
            bottomNavigation.selectedItemId = bottomNavigation.menu.getItem(index).itemId
        }
    }

    /**
     * forceOpen is not used; the paywall is shown the same way every time.
     */
    override fun showPaywall(forceOpen: Boolean) {
        paywallNavigation.show()
    }

    override fun openArticle(articleId: Long, forceOpen: Boolean) {
        navigate("${baseUrl}articles/$articleId//true".toUri(), forceOpen)
    }

    override fun openSettings() {
        val uri = "${baseUrl}settings".toUri()
        // Uses the default forceOpen of false, as openWalkthrough does.
        navigate(uri)
    }

    override fun openEvent(eventId: Long, forceOpen: Boolean) {
        val uri = "${baseUrl}event/$eventId".toUri()
        navigate(uri, forceOpen)
    }

    override fun openFm(fmId: Int, forceOpen: Boolean) {
        val uri = "${baseUrl}fm/$fmId".toUri()
        navigate(uri, forceOpen)
    }

    override fun search(query: String, forceOpen: Boolean) {
        val uri = "${baseUrl}search?query=${Uri.encode(query)}".toUri()
        navigate(uri, forceOpen)
    }

    override fun openFriendsAndFollowers() {
        // The enum value is interpolated through its toString, so the last segment is FOLLOWERS'
        // string form.
        val uri = "${baseUrl}friendsAndFollowers/${FriendsListType.FOLLOWERS}".toUri()
        navigate(uri, forceOpen = false)
    }

    override fun openGroupDashboard(forceOpen: Boolean) {
        val uri = "${baseUrl}groupdashboard".toUri()
        navigate(uri, forceOpen)
    }

    override fun openWalkthrough() {
        val uri = "${baseUrl}walkthrough".toUri()
        navigate(uri)
    }

    override fun openHashTag(hashTag: String, forceOpen: Boolean) {
        val uri = "${baseUrl}hashtag/${hashTag.replace("#", "")}".toUri()
        navigate(uri, forceOpen)
    }

    override fun openComment(postId: String, commentId: String, forceOpen: Boolean) {
        val uri = "${baseUrl}post/$postId/comments/$commentId".toUri()
        navigate(uri, forceOpen)
    }

    override fun openArchive(archiveId: Long, archiveSectionTag: String, forceOpen: Boolean) {
        val uri = "${baseUrl}archive/$archiveSectionTag/$archiveId".toUri()
        navigate(uri, forceOpen)
    }

    override fun openMusic(musicId: Long, forceOpen: Boolean) {
        val uri = "${baseUrl}music/$musicId".toUri()
        navigate(uri, forceOpen)
    }

    override fun openGroupImmersive(groupId: String, forceOpen: Boolean) {
        val uri = "${baseUrl}groupImmersive/$groupId".toUri()
        navigate(uri, forceOpen)
    }

    override fun openOneFeed(forceOpen: Boolean) {
        val uri = "${baseUrl}onefeed".toUri()
        navigate(uri, forceOpen)
    }

    override fun openGroup(groupId: String, forceOpen: Boolean) {
        val uri = "${baseUrl}group/$groupId".toUri()
        navigate(uri, forceOpen)
    }

    override fun openWebView(url: String?, forceOpen: Boolean) {
        // Skips navigate entirely: forceOpen is passed on as openWithPlayer, and a null url is
        // replaced by an empty string.
        val args = WebViewFragment.Args(
            url = url ?: "",
            openWithPlayer = forceOpen,
            trackEvent = true,
            showToolbar = true,
            colorSchemeOverride = AppWebView.ColorScheme.POST,
        )
        NavigationHandler.create(activity).openWebView(args)
    }

    override fun openLiveStream(streamId: String?) {
        // A null streamId is passed through to the intent builder unchanged.
        activity.startActivity(LivestreamActivity.buildLiveStreamIntent(activity, streamId))
    }
}

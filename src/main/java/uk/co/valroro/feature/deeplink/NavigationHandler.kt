package uk.co.valroro.feature.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.Provides
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.ui.gcm.PushNotificationDeepLink
import uk.co.valroro.feature.account.ui.passwordreset.PasswordResetFragment
import uk.co.valroro.feature.account.ui.startup.StartupActivity
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.article.ui.ArticleFragment
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsFragment
import uk.co.valroro.feature.folder.ui.main.ArchiveFolderFragment
import uk.co.valroro.feature.folder.ui.player.FolderPlaybackActivity
import uk.co.valroro.feature.home.ui.MainActivity
import uk.co.valroro.feature.member.ui.list.MembersFragment
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedFragment
import uk.co.valroro.feature.post.ui.addpost.PostOnWallFragment
import uk.co.valroro.feature.post.ui.create.PostOnWallArgs
import uk.co.valroro.feature.post.ui.details.PostDetailsFragment
import uk.co.valroro.feature.post.ui.image.ImageViewActivity
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerFragment
import uk.co.valroro.feature.webview.WebViewFragment
import uk.co.valroro.lib.dialog.FullScreenProgressDialog
import uk.co.valroro.lib.navigationui.NavigationExt
import uk.co.valroro.lib.navigationui.NavigationExt.navigateTo
import uk.co.valroro.lib.navigationui.NavigationExt.navigateToUri

@ActivityScoped
class NavigationHandler @Inject constructor(
    private val activity: FragmentActivity,
    private val pushNotificationDeepLink: PushNotificationDeepLink,
    private val accountRepository: AccountRepository,
    private val analyticsClient: AnalyticsClient
) : INavigationHandler {

    companion object {
        /**
         * Builds an instance for code that cannot use constructor injection; the three
         * dependencies are fetched through Dependencies, looked up from the application context.
         */
        fun create(activity: FragmentActivity): NavigationHandler {
            val dependencies = EntryPoints.get(activity.applicationContext, Dependencies::class.java)
            return NavigationHandler(
                activity,
                dependencies.getPushNotificationDeepLink(),
                dependencies.getAccountRepository(),
                dependencies.getAnalyticsClient()
            )
        }
    }

    /**
     * Installed in SingletonComponent, which is why create can resolve it from
     * activity.applicationContext rather than from an activity component.
     */
    @dagger.hilt.EntryPoint
    @dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface Dependencies {
        fun getPushNotificationDeepLink(): PushNotificationDeepLink
        fun getAccountRepository(): AccountRepository
        fun getAnalyticsClient(): AnalyticsClient
    }

    /**
     * Looked up on every call rather than stored, so each method sees the controller the activity
     * holds at that moment, or null when there is none.
     */
    private fun getNavController(): NavController? =
        NavigationExt.findNavController(activity)

    override fun openMembers(id: String?, requests: Boolean, title: String?) {
        // A null id ends the call with no navigation; requests true lists REQUESTS, otherwise
        // GROUP members.
        val eId = id ?: return
        getNavController()
            ?.navigateTo(R.id.membersFragment, MembersFragment.argsFor(eId, if (requests) MembersFragment.MembersType.REQUESTS else MembersFragment.MembersType.GROUP, title))
    }

    private fun createMainIntent(): Intent {
        val intent = Intent(activity, MainActivity.EntryPoint::class.java)
        // CLEAR_TASK together with NEW_TASK starts MainActivity.EntryPoint in a fresh task and
        // removes the activities already in it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    override fun navigateWithArguments(arguments: DeepLinkArguments?) {
        val intent = createMainIntent()
        // The intent is handed over before startActivity, so whatever pushNotificationDeepLink
        // applies to it travels into the new task.
        pushNotificationDeepLink.applyTo(intent, arguments)
        activity.startActivity(intent)
    }

    /**
     * With shouldFinish, CLEAR_TOP and CLEAR_TASK are added and this activity is finished after
     * its exit transition once the target has started; a null bundle adds no extras.
     */
    private fun launchActivity(target: Class<out Activity>, bundle: Bundle?, shouldFinish: Boolean = false) {
        val intent = Intent(activity, target)
        if (shouldFinish) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        }
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
        if (shouldFinish) activity.finishAfterTransition()
    }

    fun openAppNotificationSettings() {
        // with returns the result of putExtra, which is the same Intent, so also passes the
        // configured intent to startActivity; EXTRA_APP_PACKAGE points the settings screen at this
        // app.
        with(Intent()) {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        }.also(activity::startActivity)
    }

    fun openFolderPlayback() {
        launchActivity(FolderPlaybackActivity::class.java, null)
    }

    override fun openEvent(id: String) {
        getNavController()?.navigateToUri(Uri.parse("deeplink://event/$id"))
    }

    override fun openNotifications() {
        getNavController()?.navigateToUri(Uri.parse("deeplink://notifcations"))
    }

    override fun startInviteFriends() {
        // The analytics event is sent before the navigation and does not depend on it, so it is
        // recorded even when no controller is found.
        analyticsClient.send(StartInviteFriends())
        getNavController()?.navigateTo(R.id.inviteFriendsFragment)
    }

    override fun openOneFeed() {
        val navController = getNavController() ?: return
        navController.navigateToUri(Uri.parse("deeplink://onefeed"))
    }

    override fun openLikes(postId: String, likeCount: Int) {
        // The title is the likes_title string formatted with likeCount as its argument; the list
        // is then loaded for postId with type LIKES.
        val title = activity.getString(uk.co.valroro.lib.resources.R.string.likes_title, likeCount)
        getNavController()?.navigateTo(R.id.membersFragment, MembersFragment.argsFor(postId, MembersFragment.MembersType.LIKES, title))
    }

    fun openPasswordReset(code: String?) {
        getNavController()?.navigate(R.id.passwordResetFragment, PasswordResetFragment.argsFor(code))
    }

    fun showLoading() {
        // Shown under the tag progress in the activity's fragment manager; nothing in this class
        // dismisses it.
        FullScreenProgressDialog().show(activity.supportFragmentManager, "progress")
    }

    fun restartStartup() {
        // Order matters: the result is set before finishing so a caller waiting for a result gets
        // RESULT_CANCELED; finishAffinity closes this activity and those below it with the same
        // affinity, and the startup activity starts last.
        val startupIntent = Intent(activity, StartupActivity::class.java)
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finishAffinity()
        activity.startActivity(startupIntent)
    }

    override fun openWebUrl(url: String, exitToSystem: Boolean, disableCookies: Boolean, disableConfig: Boolean) {
        // Args takes disableConfig before disableCookies, the reverse of this method's parameter
        // order, so disableCookies is passed by name.
        getNavController()?.navigateTo(R.id.webViewFragment, WebViewFragment.argsFor(WebViewFragment.Args(url, exitToSystem, disableConfig, disableCookies = disableCookies)))
    }

    fun openWebView(args: WebViewFragment.Args) {
        getNavController()?.navigateTo(R.id.webViewFragment, WebViewFragment.argsFor(args))
    }

    override fun openArticle(id: String, shareTitle: String, msgTarget: String?) {
        getNavController()?.navigateTo(R.id.articleFragment, ArticleFragment.argsFor(id, shareTitle, msgTarget))
    }

    override fun openArticleComments(articleFileId: String) {
        getNavController()?.navigateTo(R.id.articleCommentsFragment, ArticleCommentsFragment.argsFor(articleFileId))
    }

    override fun openPostDetails(postId: String) {
        getNavController()?.navigateTo(R.id.postDetailsFragment, PostDetailsFragment.newInstance(postId))
    }

    override fun openPostOnWall(groupKey: String, liveStream: String?) {
        getNavController()?.navigateTo(R.id.postOnWallFragment, PostOnWallFragment.newInstance(PostOnWallArgs(groupKey, liveStreamId = liveStream)))
    }

    // Keys starting with "#" are hashtags, everything else is a group.
    override fun openGroup(groupKey: String) {
        val uri = Uri.parse(
            if (groupKey.startsWith("#")) "deeplink://hashtag/${groupKey.replace("#", "")}"
            else "deeplink://group/$groupKey"
        )
        getNavController()?.navigateToUri(uri)
    }

    /** Joining and leaving run on the group's own screen, which holds that flow. */
    override fun joinGroup(groupKey: String) = openGroup(groupKey)

    override fun leaveGroup(groupKey: String) = openGroup(groupKey)

    override fun openVideoPlayer(videoId: String, mode: String?) {
        getNavController()?.navigateTo(R.id.videoPlayerFragment, PostVideoPlayerFragment.argsFor(videoId, mode))
    }

    override fun openGroupImmersive(mode: String?) {
        // A null mode goes into the URI as the text null.
        getNavController()?.navigateToUri(Uri.parse("deeplink://groupImmersive/$mode"))
    }

    override fun openBadge(mode: String?) {
        // When the badge screen is on top, the call ends there; otherwise the mode goes to the own
        // profile (statsFragment) under the badge key, even when it is null. With no controller
        // the check is false and the later safe call does nothing.
        val isFromBadge = getNavController()
            ?.currentDestination
            ?.id == R.id.badgeFragment
        if (isFromBadge) return

        getNavController()
            ?.navigateTo(R.id.statsFragment, bundleOf("badge" to mode))
    }

    override fun openFriendFeed(userId: String, openVideos: Boolean, source: String?) {
        // The current back stack entry holds the user id of the feed it shows.
        val isFromFeed = getNavController()
            ?.currentDestination
            ?.id == R.id.friendFeedFragment
        // This is null when there is no entry or no stored id, which counts as a different user.
        // Example: on a friend feed for 42, a call for 42 returns early, while a call for 7
        // navigates and stores 7 on the new entry.
        val isCurrentUser = getNavController()?.currentBackStackEntry?.savedStateHandle
            ?.get<String>("feedUserId")
            ?.equals(userId)
        if (isFromFeed && (isCurrentUser == true)) return

        getNavController()?.navigateTo(R.id.friendFeedFragment, FriendFeedFragment.argsFor(userId, openVideos, source))
        // This runs after navigating so the id lands on the entry just shown. The early
        // return above relies on that id to recognise the feed.
        getNavController()?.currentBackStackEntry?.savedStateHandle?.set("feedUserId", userId)
    }

    override fun openFriendsList(userId: Long, username: String, isFollowing: Boolean) {
        // Example: isFollowing true, userId 5 and username ann give friendsAndFollowers/, then the
        // FOLLOWING value as text, then /5/ann.
        val listType = if (isFollowing)
            uk.co.valroro.feature.member.ui.follower.FriendsListType.FOLLOWING
        else
            uk.co.valroro.feature.member.ui.follower.FriendsListType.FOLLOWERS
        getNavController()
            ?.navigateToUri(Uri.parse("deeplink://friendsAndFollowers/$listType/$userId/$username"))
    }

    override fun openGroupSearch() {
        getNavController()?.navigateToUri(Uri.parse("deeplink://search/groups?query=&suggested=true"))
    }

    override fun navigateBack() {
        // The Boolean from popBackStack is ignored, so when there is nothing to pop the call has
        // no effect.
        getNavController()?.popBackStack()
    }

    override fun openMusic() {
        getNavController()?.navigateToUri(Uri.parse("deeplink://music"))
    }

    override fun openPost(id: String) {
        getNavController()?.navigate(Uri.parse("deeplink://post/$id"))
    }

    override fun openImageList(url: List<String>, index: Int) {
        // Images open in a separate activity rather than a nav destination; the list and the index
        // to show are passed to it as extras.
        launchActivity(ImageViewActivity::class.java, ImageViewActivity.argsForList(url, index))
    }

    override fun openImageUrl(url: String) {
        launchActivity(ImageViewActivity::class.java, ImageViewActivity.argsForUrl(url))
    }

    override fun openMainActivity() {
        // This is the same cleared-task intent as navigateWithArguments, with no deep link
        // arguments applied.
        activity.startActivity(createMainIntent())
    }

    override fun openScheduledFeed() {
        getNavController()?.navigate(Uri.parse("deeplink://scheduledFeed"))
    }

    override fun openGroupFeed(groupKey: String) {
        getNavController()?.navigateTo(R.id.groupFeedFragment, bundleOf("ARG_GROUP_KEY" to groupKey))
    }

    override fun openMessages(conversationId: Long) {
        getNavController()?.navigateToUri(Uri.parse("deeplink://messages/$conversationId"))
    }

    override fun selectHomeTab() {
        // The bottom bar may be missing from this activity's layout, and then only a warning is
        // logged. Setting selectedItemId behaves like tapping the feed item.
        val navView = activity.findViewById<BottomNavigationView?>(R.id.nav_view)
        if (navView != null) {
            navView.selectedItemId = R.id.navigation_feed
        } else {
            Timber.w("Bottom Navigation is NULL")
        }
    }

    override fun openEditAccount() {
        getNavController()?.navigateToUri(Uri.parse("deeplink://edit_account"))
    }

    override fun openArchiveFolder(folderId: String?, folderName: String?) {
        getNavController()?.navigateTo(R.id.archiveFolderFragment, ArchiveFolderFragment.argsFor(folderId, folderName))
    }

    override fun openEmptyScreen() {
        getNavController()?.navigateTo(R.id.dummyFragment, Bundle.EMPTY)
    }

    override fun openSearch() {
        getNavController()?.navigateToUri(Uri.parse("deeplink://search?query="))
    }

    override fun openCalendar() {
        getNavController()?.navigateTo(R.id.calendarFragment)
    }

    override fun openEvents() {
        getNavController()?.navigateToUri(Uri.parse("deeplink://events"))
    }

    @dagger.Module
    @InstallIn(ActivityComponent::class)
    object Module {
        /**
         * Binds INavigationHandler to the activity-scoped NavigationHandler, so within one
         * activity both types resolve to the same instance.
         */
        @Provides
        fun provideNavigationHandler(impl: NavigationHandler): INavigationHandler {
            return impl
        }
    }

    override fun openEventMembers(eventId: String, title: String?) {
        getNavController()?.navigateTo(R.id.membersFragment, MembersFragment.argsFor(eventId, MembersFragment.MembersType.EVENT, title))
    }

    override fun openAuthorProfile(authorId: String) {
        // A null cached account never matches, so the author then opens as another user's profile.
        // Both calls use the default arguments of the interface, because overrides cannot declare
        // their own.
        if (accountRepository.cachedAccount?.id == authorId) {
            openOwnProfile()
        } else {
            openProfile(authorId)
        }
    }

    // A profile is the user's feed; a badge, when given, is shown on it (the feed's badge key).
    override fun openProfile(userId: String, badge: String?) {
        openFriendFeed(userId, false, badge)
    }

    // The own profile (statsFragment) loads the account itself and shows the badge, when given,
    // from its "badge" argument. Like openBadge, it is not stacked on top of itself.
    override fun openOwnProfile(badge: String?) {
        // Returns early while the own profile is already shown, so a badge passed at that point is
        // not displayed by this call.
        val isFromOwnProfile = getNavController()
            ?.currentDestination
            ?.id == R.id.statsFragment
        if (isFromOwnProfile) return

        getNavController()?.navigateTo(R.id.statsFragment, bundleOf("badge" to badge))
    }

    override fun openCurrentUser() = openOwnProfile()
}

/*
 * Routes an incoming deep link to a screen. execute first reports a notification-opened event when
 * the arguments carry an id, then looks up a handler for the link's request type in a fixed table
 * and runs it. Most handlers read ids, keys, path segments or query parameters and call the
 * deep-link or navigation handler straight away. posts, profile and walls first load a post, the
 * account or a group in the background, then navigate on the main thread. Their subscriptions
 * share one CompositeDisposable that is disposed when the given lifecycle reaches ON_DESTROY, and
 * CompositeDisposable disposes anything added after that at once.
 */
package uk.co.valroro.feature.deeplink

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.maybe.MaybeDefer
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.single.SingleFlatMapMaybe
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import javax.inject.Provider
import timber.log.Timber
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.LayoutType
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.feature.lms.ui.LmsNavigation
import uk.co.valroro.feature.notification.analytics.NotificationOpened
import uk.co.valroro.feature.post.data.PostResponseDto
import uk.co.valroro.feature.post.data.PostsServiceRetrofit

/**
 * Only the deep-link and navigation handlers carried inside each DeepLinkNavigation are used to
 * open screens, apart from course links, which go through lmsNavigation; the lifecycle owner is
 * used only to register the disposal observer in init.
 */
class DeepLinkExecutorImpl(
    private val postsServiceProvider: Provider<PostsServiceRetrofit>,
    private val analyticsClient: AnalyticsClient,
    private val lmsNavigation: LmsNavigation,
    private val getGroup: GetGroup,
    private val observeAccount: ObserveAccount,
    lifecycleOwner: LifecycleOwner
) : DeepLinkExecutor {

    companion object {
        /**
         * Used as a prefix in the log messages for failed post and group lookups.
         */
        private const val TAG = "DeepLinkExecutor"
    }

    /**
     * Collects the background subscriptions started by posts, profile and walls so they can be
     * cancelled together when the lifecycle is destroyed.
     */
    private val disposables = CompositeDisposable()

    /**
     * Dispatch table for execute: each lambda forwards its three arguments to one private handler.
     * A request type with no entry is ignored. mapOf keeps the last pair for a repeated key, so
     * the two LANDING_SECTION entries resolve to one that calls landingSection.
     */
    private val executors: Map<DeepLinkRequestType, (
        navigation: DeepLinkNavigation,
        arguments: DeepLinkArguments,
        forceOpen: Boolean
    ) -> Unit> = mapOf(
        Pair(DeepLinkRequestType.LIVE, { navigation, arguments, forceOpen ->
            live(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.HTTP, { navigation, arguments, forceOpen ->
            http(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.POSTS, { navigation, arguments, forceOpen ->
            posts(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.WALLS, { navigation, arguments, forceOpen ->
            walls(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.ONEFEED, { navigation, arguments, forceOpen ->
            onefeed(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.FAN_WALLS, { navigation, arguments, forceOpen ->
            fanWalls(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.GROUPS, { navigation, arguments, forceOpen ->
            groups(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.IMMERSIVE, { navigation, arguments, forceOpen ->
            immersive(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.PURCHASES_PREMIUM, { navigation, arguments, forceOpen ->
            purchasesPremium(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.PROFILE, { navigation, arguments, forceOpen ->
            profile(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.MUSIC, { navigation, arguments, forceOpen ->
            music(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.ARCHIVE, { navigation, arguments, forceOpen ->
            archive(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.EVENTS, { navigation, arguments, forceOpen ->
            events(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.FRIENDS, { navigation, arguments, forceOpen ->
            friends(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.MESSAGES, { navigation, arguments, forceOpen ->
            messages(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.MEMBERS, { navigation, arguments, forceOpen ->
            membersDirectory(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.ARTICLES, { navigation, arguments, forceOpen ->
            articles(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.HASH_TAGS, { navigation, arguments, forceOpen ->
            hashTags(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.USERS, { navigation, arguments, forceOpen ->
            users(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.GROUP_DASHBOARD, { navigation, arguments, forceOpen ->
            groupDashboard(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.LANDING_SECTION, { navigation, arguments, forceOpen ->
            landingSection(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.SEARCH, { navigation, arguments, forceOpen ->
            search(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.SEARCH_MEMBERS, { navigation, arguments, forceOpen ->
            searchMembers(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.LANDING_SECTION, { navigation, arguments, forceOpen ->
            landingSection(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.WALKTHROUGH, { navigation, arguments, forceOpen ->
            walkThroughSection(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.COURSE, { navigation, arguments, forceOpen ->
            courseSelected(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.COURSES, { navigation, arguments, forceOpen ->
            coursesSelected(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.SETTINGS, { navigation, arguments, forceOpen ->
            openSettings(navigation, arguments, forceOpen)
        }),
        Pair(DeepLinkRequestType.UNKNOWN, { navigation, arguments, forceOpen ->
            unknown(navigation, arguments, forceOpen)
        })
    )

    /**
     * Registers the observer during construction, so the disposables are tied to the lifecycle
     * before any link is executed.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Cancels pending post, account and group lookups so their callbacks cannot
                // navigate after the owner is gone.
                disposables.dispose()
            }
        })
    }

    override fun execute(
        deepLinkNavigation: DeepLinkNavigation,
        forceOpen: Boolean,
        args: DeepLinkArguments
    ) {
        val id = args.id
        // The analytics event is sent only when an id is present, and before dispatch, so it is
        // sent even if the type has no handler.
        if (id != null) {
            analyticsClient.send(NotificationOpened(id))
        }
        // A missing map entry yields null, so the safe call turns an unmapped type into a no-op
        // instead of an exception.
        executors[args.type]?.invoke(deepLinkNavigation, args, forceOpen)
    }

    private fun archive(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val params = arguments.params
        // Links whose params are not Archive do nothing here.
        if (params is DeepLinkParams.Archive) {
            val id = params.id
            if (id == null) {
                // A missing archive id is passed on as -1, together with an empty string as the
                // second argument.
                navigation.deepLinkHandler.archive(-1, "", forceOpen)
            } else {
                navigation.deepLinkHandler.archive(id, "", forceOpen)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun articles(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // Reads the id from whatever params subtype is present; without an id no screen is opened.
        arguments.params.id?.let {
            navigation.deepLinkHandler.article(it, forceOpen)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun courseSelected(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        arguments.params.id?.let {
            // The course id is converted to a string before being handed to LMS navigation.
            lmsNavigation.openCourse(it.toString())
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun coursesSelected(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val segments = arguments.params.path.segments
        // Only the second path segment is checked: segments ["courses", "my"] open the enrolled
        // course list, while any other path, or a path with one segment, opens nothing.
        if (segments.getOrNull(1) == "my") {
            lmsNavigation.openCourses(CourseType.ENROLLED)
        }
    }

    private fun events(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val params = arguments.params
        // Requires GenericId params with a non-null, non-negative id; an id of -1, a null id or
        // another params type all fall back to the home screen.
        if (params is DeepLinkParams.GenericId && params.id != null && params.id!! >= 0L) {
            navigation.deepLinkHandler.event(params.id!!, forceOpen)
        } else {
            navigation.deepLinkHandler.home(forceOpen)
        }
    }

    private fun fanWalls(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // Fan wall links follow exactly the same Wall-params rules and group lookup as walls.
        walls(navigation, arguments, forceOpen)
    }

    private fun friends(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val params = arguments.params
        // A friend id takes precedence over the path; for example, params with friendId 42 open
        // profile "42" whatever the segments are.
        if (params is DeepLinkParams.Friends && params.friendId != null) {
            navigation.navigationHandler.openProfile(params.friendId.toString())
        } else if (arguments.path.segments.size > 1 && arguments.path.segments[1] == "requests") {
            navigation.deepLinkHandler.openTab(2, forceOpen)
        } else {
            navigation.deepLinkHandler.friends()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun groupDashboard(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        navigation.deepLinkHandler.groupDashboard(forceOpen)
    }

    private fun groups(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // Group links are treated exactly like wall links.
        walls(navigation, arguments, forceOpen)
    }

    private fun hashTags(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val params = arguments.params
        // Needs HashTag params with a non-null tag; otherwise nothing happens.
        if (params is DeepLinkParams.HashTag) {
            params.tag?.let {
                navigation.deepLinkHandler.hashTag(it, forceOpen)
            }
        }
    }

    private fun http(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // Passes the whole path as a string together with the arguments' shareable flag.
        navigation.deepLinkHandler.http(arguments.path.toString(), arguments.shareable)
    }

    private fun immersive(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val params = arguments.params
        // Needs Wall params with a non-null wall key; the key is used directly, with no group
        // lookup.
        if (params is DeepLinkParams.Wall) {
            params.wallKey?.let {
                navigation.deepLinkHandler.immersive(it, forceOpen)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun landingSection(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        navigation.deepLinkHandler.landing(forceOpen)
    }

    private fun live(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // The second path segment is the key; for a one-segment path getOrNull gives null, and
        // null is passed on unchanged.
        val key = arguments.path.segments.getOrNull(1)
        navigation.deepLinkHandler.live(key)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun membersDirectory(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        navigation.deepLinkHandler.membersDirectory(forceOpen)
    }

    private fun messages(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val params = arguments.params
        // Only Messages params are handled. A message id opens that message, and a missing id
        // opens tab 0.
        if (params is DeepLinkParams.Messages) {
            params.messageId?.let {
                navigation.deepLinkHandler.message(it)
            } ?: navigation.deepLinkHandler.openTab(0, forceOpen)
        }
    }

    private fun music(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // With an id the given music item opens; without one the general music screen opens.
        val id = arguments.params.id
        if (id != null) {
            navigation.deepLinkHandler.music(id, forceOpen)
        } else {
            navigation.navigationHandler.openMusic()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onefeed(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        navigation.deepLinkHandler.onefeed(forceOpen)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun openSettings(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        navigation.deepLinkHandler.settings()
    }

    private fun posts(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // A link with no id does nothing. The comment id is taken only from Post params and is
        // null for any other params type.
        arguments.params.id?.let { postId ->
            val commentId = if (arguments.params is DeepLinkParams.Post) {
                (arguments.params as DeepLinkParams.Post).commentId
            } else {
                null
            }
            // Obtains the service from the provider on each call, fetches the post on the IO
            // scheduler and keeps the next step on IO.
            val post = postsServiceProvider.get()
                .getPost(postId.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
            // Chains the post into the lookup of its group and delivers the result on the main
            // thread. If the post has no group the Maybe completes empty, neither callback runs
            // and no screen opens.
            MaybeObserveOn(
                SingleFlatMapMaybe(post, Function<PostResponseDto, MaybeSource<Group>> { findGroupOfPost(it) }),
                AndroidSchedulers.mainThread()
            )
                .subscribeBy(
                    onError = ::logPostError,
                    onSuccess = { group ->
                        if (group.layoutType == LayoutType.IMMERSIVE) {
                            // Immersive groups open by the group's id and ignore any comment id.
                            navigation.deepLinkHandler.immersive(group.id, forceOpen)
                        } else {
                            if (commentId != null) {
                                // For other layouts a comment id selects groupWithName, passing
                                // the post id and the comment id.
                                navigation.deepLinkHandler.groupWithName(
                                    postId.toString(), commentId, forceOpen
                                )
                            } else {
                                // Without a comment id, the post id alone is passed to group.
                                navigation.deepLinkHandler.group(postId.toString(), forceOpen)
                            }
                        }
                    }
                )
                .addTo(disposables)
        }
    }

    private fun profile(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // userId comes from the params id, and the badge from the fourth path segment when
        // present.
        val userId = arguments.params.id?.toString()
        val badge = arguments.path.segments.getOrNull(3)
        // take(1) followed by firstOrError turns the account stream into a single value; an empty
        // stream ends in an error that is only logged.
        disposables.plusAssign(
            observeAccount()
                .take(1)
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = ::logAccountError,
                    onSuccess = { account ->
                        val currentNavigation = navigation.navigationHandler
                        Timber.d("opening profile currentUserId=${account.id}, userId=$userId, badge=$badge")
                        when {
                            // Comparing the link's id with the signed-in account's id decides
                            // whether to open the own profile or another user's profile; both
                            // receive the badge.
                            userId != null -> {
                                if (account.id == userId) {
                                    currentNavigation.openOwnProfile(badge)
                                } else {
                                    currentNavigation.openProfile(userId, badge = badge)
                                }
                            }
                            else -> currentNavigation.openCurrentUser()
                        }
                    }
                )
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun purchasesPremium(
        navigation: DeepLinkNavigation,
        arguments: DeepLinkArguments,
        forceOpen: Boolean
    ) {
        navigation.deepLinkHandler.purchasesPremium(forceOpen)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun search(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // A missing "query" parameter is sent as an empty string.
        navigation.deepLinkHandler.search(arguments.path.queryParams["query"] ?: "", forceOpen)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun searchMembers(
        navigation: DeepLinkNavigation,
        arguments: DeepLinkArguments,
        forceOpen: Boolean
    ) {
        // Same empty-string default for a missing member search query.
        navigation.deepLinkHandler.searchMembers(arguments.path.queryParams["query"] ?: "", forceOpen)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun unknown(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        // Unknown link types fall back to the landing screen, like landingSection.
        navigation.deepLinkHandler.landing(forceOpen)
    }

    private fun users(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val userId = arguments.params.id?.toString()
        val segments = arguments.path.segments

        // For a path like ["users", "42", "badges", "7"], viewingBadges is true and viewingBadgeId
        // is "7", so profile 42 opens on that badge.
        val viewingBadges = segments.getOrNull(2) == "badges"
        val viewingBadgeId = segments.getOrNull(3)

        if (viewingBadges && viewingBadgeId != null) {
            // A badge link without a user id opens nothing; it does not fall back to the current
            // user.
            if (userId != null) {
                navigation.navigationHandler.openProfile(userId, badge = viewingBadgeId)
            }
        } else {
            if (userId != null) {
                navigation.navigationHandler.openProfile(userId)
            } else {
                // A plain user link without an id opens the signed-in user's profile.
                navigation.navigationHandler.openCurrentUser()
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun walkThroughSection(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        navigation.deepLinkHandler.walkThrough()
    }

    private fun walls(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, forceOpen: Boolean) {
        val params = arguments.params
        if (params is DeepLinkParams.Wall) {
            // Non-Wall params or a missing wall key end the handler without navigating.
            val groupKey = params.wallKey ?: return
            // The group lookup result is delivered on the main thread. An error falls back to the
            // plain wall, success picks wall or immersive, and an empty result opens nothing.
            MaybeObserveOn(getGroup.execute(groupKey), AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { logGroupError(navigation, groupKey, forceOpen, it) },
                    onSuccess = { openGroupOrImmersive(navigation, groupKey, forceOpen, it) }
                )
                .addTo(disposables)
        }
    }

    /**
     * Deferring means groupOfPost runs only when the inner Maybe is subscribed, on the thread
     * where the post arrived.
     */
    private fun findGroupOfPost(dto: PostResponseDto): MaybeSource<Group> =
        MaybeDefer<Group>(Callable { groupOfPost(dto) })

    // A post without a group completes without emitting anything.
    @Suppress("UNCHECKED_CAST")
    private fun groupOfPost(dto: PostResponseDto): MaybeSource<Group> {
        // The group key is read from the group nested in the fetched post and may be null.
        val groupKey = dto.post.group?.key
        return if (groupKey == null) Maybe.empty<Group>() else getGroup.execute(groupKey)
    }

    private fun logPostError(error: Throwable) {
        // A failed post or group fetch is only logged at debug level; no fallback screen is
        // opened.
        Timber.d(error.toString(), "$TAG#getPost")
    }

    private fun logAccountError(error: Throwable) {
        // Only logs the failure; the profile link then opens nothing.
        Timber.e(error, "Failed to observe account", *arrayOf<Any?>())
    }

    private fun logGroupError(
        navigation: DeepLinkNavigation,
        groupKey: String,
        forceOpen: Boolean,
        error: Throwable
    ) {
        // Logs the group lookup failure and then still opens the plain wall for the key.
        Timber.e(error, "$TAG#getGroup", *arrayOf<Any?>())
        navigation.deepLinkHandler.wall(groupKey, forceOpen)
    }

    private fun openGroupOrImmersive(
        navigation: DeepLinkNavigation,
        groupKey: String,
        forceOpen: Boolean,
        group: Group
    ) {
        // The layout type of the loaded group decides between the immersive screen and the wall;
        // both are opened with the key from the link.
        if (group.layoutType == LayoutType.IMMERSIVE) {
            navigation.deepLinkHandler.immersive(groupKey, forceOpen)
        } else {
            navigation.deepLinkHandler.wall(groupKey, forceOpen)
        }
    }

}

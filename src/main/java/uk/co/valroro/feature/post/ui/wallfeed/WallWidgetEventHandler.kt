/*
 * Connects wall feed widgets in a fragment to navigation, post commands, paywall and post editing.
 * The handler registers itself as a lifecycle observer when constructed and resolves its Hilt
 * entry point on ON_CREATE. After that, each call, made directly or through wrapDelegate, sets the
 * widget's callback properties to navigation-handler references or to the private handlers below.
 * The action-button listener and the completion callback are fields read when an event fires, so
 * replacing them after binding still takes effect.
 */
package uk.co.valroro.feature.post.ui.wallfeed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import uk.co.valroro.feature.button.domain.ActionButton
import uk.co.valroro.feature.deeplink.ButtonNavigation
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.createPaywallNavigation
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostMedia
import uk.co.valroro.feature.post.ui.addpost.PostOnWallNavigation
import uk.co.valroro.feature.post.ui.command.PostCommandPresenter
import uk.co.valroro.feature.post.ui.create.PostOnWallArgs
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget

class WallWidgetEventHandler(private val fragment: Fragment) : (WallWidget) -> Unit, LifecycleEventObserver {

    private val paywallNavigation = createPaywallNavigation(fragment)

    /**
     * Set only on ON_CREATE, so binding a widget or handling a click before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dependencies: Dependencies
    /**
     * No-op defaults, so a click before a listener is set still navigates but notifies nobody.
     */
    private var actionButtonListener: (String, ActionButton) -> Unit = { _, _ -> }
    private var onCompleted: () -> Unit = {}

    init {
        // A newly added observer is brought up to the lifecycle's current state, so ON_CREATE is
        // still delivered if this is built after the fragment is created.
        fragment.lifecycle.addObserver(this)
    }

    override fun invoke(widget: WallWidget) {
        bindWidget(widget)
    }

    /**
     * Binding runs before the delegate, so the delegate sees the bound callbacks and can replace
     * any of them.
     */
    fun wrapDelegate(delegate: (WallWidget) -> Unit): (WallWidget) -> Unit = { widget ->
        bindWidget(widget)
        delegate(widget)
    }

    fun setActionButtonListener(listener: (String, ActionButton) -> Unit) {
        actionButtonListener = listener
    }

    fun getActionButtonListener(): (String, ActionButton) -> Unit = actionButtonListener

    fun setOnCompleted(callback: () -> Unit) {
        this.onCompleted = callback
    }

    fun getOnCompleted(): () -> Unit = onCompleted

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Hilt dependencies are resolved once the fragment has been created
        if (event == Lifecycle.Event.ON_CREATE) {
            dependencies = EntryPoints.get(fragment, Dependencies::class.java)
        }
    }

    private fun bindWidget(widget: WallWidget) {
        // Reads the lateinit field once, so every callback below uses the same resolved instance.
        val dependencies = this.dependencies

        // A new presenter is created on every bind, and its completion goes through runCompletion
        // to onCompleted.
        val postCommandPresenter = PostCommandPresenter(fragment, dependencies.navigationHandler, ::runCompletion)

        widget.onGroupNameClicked = dependencies.navigationHandler::openGroup
        widget.onAvatarClicked = dependencies.navigationHandler::openProfile
        widget.onMentionClicked = dependencies.navigationHandler::openProfile
        widget.onHashTagClicked = dependencies.navigationHandler::openGroup
        widget.onShowPostDetails = dependencies.navigationHandler::openPostDetails
        widget.onCommentClicked = dependencies.navigationHandler::openPostDetails
        widget.onDotMenuItemSelected = postCommandPresenter::onDotMenuItemSelected
        widget.onEditPost = ::openEditPost
        widget.onLikeLongClicked = dependencies.navigationHandler::openLikes
        widget.onActionButtonClicked = ::handleOnActionButtonClicked
        widget.onMediaClicked = ::onMediaClicked
        widget.openPaywall = ::openPaywallWithComments
        widget.openImageLink = ::openImageLink
    }

    /**
     * The start index is looked up in the same filtered order that builds the images list.
     * Example: for [Gif, Image A, Image B with no URL, Image C], images holds A and C, and
     * clicking C gives index 1. Clicking the Gif gives -1, which becomes 0.
     */
    private fun onMediaClicked(post: Post, media: PostMedia) {
        val dependencies = this.dependencies
        val mediaItems = post.getMedia()
        val images = mediaItems.filterIsInstance<PostMedia.Image>()
            .mapNotNull { it.image.defaultVersion?.url }
        val gifs = mediaItems.filterIsInstance<PostMedia.Gif>()
            .mapNotNull { it.image?.defaultVersion?.url }
        val videos = mediaItems.filterIsInstance<PostMedia.Video>()
        // indexOf gives -1 when the clicked media is not among the post's images, so this falls back to
        // 0.
        val startImage = mediaItems.filter { it is PostMedia.Image && it.image.defaultVersion?.url != null }
            .indexOf(media).coerceAtLeast(0)

        // Images take precedence over GIFs, which take precedence over videos
        if (images.isNotEmpty()) {
            dependencies.navigationHandler.openImageList(images, startImage)
        } else if (gifs.isNotEmpty()) {
            dependencies.navigationHandler.openImageUrl(gifs.first())
        } else if (videos.isNotEmpty()) {
            val video = videos.first()
            // Only the first video is opened, even when a post has several.
            dependencies.navigationHandler.openVideoPlayer(video.id, null)
        }
    }

    private fun openEditPost(post: Post, indices: IntArray) {
        // A post without a wall name opens nothing.
        val wallName = post.getWallName() ?: return
        // indices must hold at least two values, used as the reveal x and y.
        dependencies.postOnWallNavigation.open(
            fragment,
            PostOnWallArgs(
                groupKey = wallName,
                postId = post.id,
                revealX = indices[0],
                revealY = indices[1]
            ),
            ::runCompletionFromEvent
        )
    }

    private fun handleOnActionButtonClicked(id: String, button: ActionButton) {
        // The listener is notified first, and it fires even when the button has no link.
        actionButtonListener(id, button)
        button.link?.let { link ->
            dependencies.buttonNavigation.navigate(link, button.linkParams)
        }
    }

    private fun runCompletionFromEvent(it: String?) {
        runCompletion(it.orEmpty())
    }

    /**
     * Calls onCompleted whatever id is passed.
     */
    private fun runCompletion(id: String) {
        onCompleted()
    }

    private fun openImageLink(url: String, isExternal: Boolean) {
        dependencies.navigationHandler.openWebUrl(url, isExternal, true, false)
    }

    private fun openPaywallWithComments(post: Post) {
        paywallNavigation.navigate(
            PaywallNavigation.Args(
                PaywallNavigation.SourceType.ACTIVITY_FEED,
                PaywallNavigation.SourceId.GROUP,
                post.getRequiredPlans()
            )
        ) { result ->
            if (result is PaywallNavigation.Result.Success) {
                // Only a successful paywall result refreshes through onCompleted and then opens
                // the post's details. Any other result does nothing.
                onCompleted()
                dependencies.navigationHandler.openPostDetails(post.id)
            }
        }
    }

    @EntryPoint
    @InstallIn(FragmentComponent::class)
    interface Dependencies {
        /**
         * Installed in FragmentComponent, so these bindings come from the fragment's Hilt
         * component.
         */
        val postOnWallNavigation: PostOnWallNavigation
        val navigationHandler: INavigationHandler
        val buttonNavigation: ButtonNavigation
    }
}

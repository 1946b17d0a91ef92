/*
 * Renders one feed post as a card and passes user actions either out through nullable callback
 * properties or into its WallWidgetVM. subscribe stores the view model and lifecycle owner, then
 * attaches LiveData observers, and each observer pushes one part of the state into the bound
 * views: author, body text, social counts, poll, menu and share events, component visibility, and
 * the post itself. unsubscribe detaches those observers through the still-set vm before clearing
 * it, so the same widget can be bound to another view model. Each post emission rebuilds the
 * ribbon, schedule label, click listeners, attachment, action button, link preview and image pager
 * adapter.
 */
package uk.co.valroro.feature.post.ui.widgets.wall

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.ViewAnimator
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.view.doOnNextLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.recyclerView
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.time.ZonedDateTime
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import timber.log.Timber
import top.defaults.drawabletoolbox.DrawableBuilder
import uk.co.valroro.feature.attachment.ui.AttachmentCardStyles
import uk.co.valroro.feature.attachment.ui.LocalizeMimeType
import uk.co.valroro.feature.button.domain.ActionButton
import uk.co.valroro.feature.mention.ui.Highlight
import uk.co.valroro.feature.mention.ui.HighlightClickableSpan
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan
import uk.co.valroro.feature.paywall.ui.bindIcon
import uk.co.valroro.feature.paywall.ui.label
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.WidgetWallBinding
import uk.co.valroro.feature.post.domain.PollDisplayState
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostAttachment
import uk.co.valroro.feature.post.domain.PostMedia
import uk.co.valroro.feature.post.ui.addpost.formatScheduledDate
import uk.co.valroro.feature.post.ui.common.Widget
import uk.co.valroro.feature.post.ui.widgets.poll.PollWidgetStatus
import uk.co.valroro.feature.post.ui.widgets.poll.PollWidgetUiData
import uk.co.valroro.feature.post.ui.widgets.social.SocialState
import uk.co.valroro.feature.preview.domain.LinkPreview
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.helpers.LargeNumbersFormatter
import uk.co.valroro.lib.color.adjustAlpha
import uk.co.valroro.lib.design.badge.Badge
import uk.co.valroro.lib.design.badge.setBadges
import uk.co.valroro.lib.design.member.MemberAvatarExt
import uk.co.valroro.lib.design.popup.ThemedPopupMenu
import uk.co.valroro.lib.recyclerview.observeChanges
import uk.co.valroro.lib.view.ViewExt
import uk.co.valroro.theme.ThemeDrawables
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * A FrameLayout that inflates its own WidgetWallBinding and implements Widget, so callers drive it
 * only through subscribe and unsubscribe.
 */
class WallWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleRes
),
    Widget<WallWidgetVM> {
    /**
     * Set in subscribe and nulled in unsubscribe. Every click handler reads it with ?., so taps
     * made while unbound do nothing.
     */
    override var vm: WallWidgetVM? = null
    /**
     * Kept only so observeViewModel can attach observers. It is meaningless once unsubscribe
     * clears it.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Holds the last popup built in applyLoadMoreMenu. Each new menu event replaces it.
     */
    private var popupMenu: ThemedPopupMenu? = null
    /**
     * The last poll data that was rendered. setShowPoll compares against it to skip redundant
     * re-renders.
     */
    private var pollData: PollWidgetUiData? = null
    /**
     * The page callback currently registered on the image pager. setupAdapter unregisters it
     * before adding a new one, so callbacks do not pile up across post emissions.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Host callbacks are all optional. Each is invoked with ?., so one left unset simply drops
     * that action.
     */
    var onAvatarClicked: ((String) -> Unit)? = null
    var onGroupNameClicked: ((String) -> Unit)? = null
    var onShowPostDetails: ((String) -> Unit)? = null
    var onMentionClicked: ((String) -> Unit)? = null
    var onHashTagClicked: ((String) -> Unit)? = null
    /**
     * Receives the post and the on-screen x,y position of the dropdown icon, which
     * applyLoadMoreMenu fills via getLocationOnScreen.
     */
    var onEditPost: ((Post, IntArray) -> Unit)? = null
    var onDotMenuItemSelected: ((WallWidgetVM, ThemedPopupMenu.Item) -> Unit)? = null
    var onCommentClicked: ((String) -> Unit)? = null
    var onLikeLongClicked: ((String, Int) -> Unit)? = null
    var onActionButtonClicked: ((String, ActionButton) -> Unit)? = null
    var onMediaClicked: ((Post, PostMedia) -> Unit)? = null
    var openPaywall: ((Post) -> Unit)? = null
    /**
     * Called with the image link's url and its isExternal flag. This happens only for image media
     * on posts without required plans.
     */
    var openImageLink: ((String, Boolean) -> Unit)? = null
    var imageViewPool: RecyclerView.RecycledViewPool? = null

    /**
     * Toggling this re-applies the current body text and then, after a post to the message queue,
     * updates maxLines and the show-more button. The post is needed because isParagraphTruncated
     * reads lineCount, which is only valid after the new text has been laid out.
     */
    var showWholeParagraph: Boolean = false
        set(value) {
            field = value
            // Re-running setParagraphText re-processes highlight spans on the current text before
            // the expansion changes.
            vm?.getBodyText()?.value?.let { setParagraphText(it) }
            post { setParagraphExpanded(value) }
        }

    /**
     * Resolved once from the construction context. It supplies the accent, content, inactive and
     * background colours used throughout.
     */
    private val colorFamily = ColorFamily.Post.fromContext(context)
    /**
     * Starts in the disposed state, so onDetachedFromWindow can call dispose without a null check
     * even if nothing was ever assigned.
     */
    private var disposable: Disposable = Disposables.disposed()
    /**
     * The attachment list from the latest post. The file card and download button act only on its
     * first element and do nothing when it is empty.
     */
    private var attachments: List<PostAttachment> = emptyList()

    /**
     * Poll rows forward taps to the view model. Rendering of the list itself happens in
     * renderPollStatus via submitList.
     */
    private val pollAdapter: PollItemAdapter = PollItemAdapter(colorFamily) { item ->
        vm?.onPollItemClick(item)
    }

    /**
     * New body text is set first, and the expansion state is applied on the next frame so line
     * counting sees the laid-out text.
     */
    private val paragraphObserver = Observer<CharSequence?> { text ->
        setParagraphText(text)
        post { setParagraphExpanded(showWholeParagraph) }
    }
    private val socialObserver = Observer<SocialState?> { socialState ->
        if (socialState != null) setSocialState(socialState)
    }
    /**
     * Menu events may carry a progress flag, menu items, or both. applyLoadMoreMenu handles each
     * part independently.
     */
    private val loadMoreMenuObserver = Observer<WallWidgetVM.OnLoadMoreMenu?> { onLoadMoreMenu ->
        if (onLoadMoreMenu != null) applyLoadMoreMenu(onLoadMoreMenu)
    }
    private val shareObserver = Observer<WallWidgetVM.OnShare?> { onShare ->
        if (onShare != null) shareContent(onShare)
    }
    private val authorObserver = Observer<AuthorData?> { authorData ->
        if (authorData != null) setAuthor(authorData)
    }
    private val componentsObserver = Observer<List<FeedComponents>?> { components ->
        if (components != null) setComponentVisibility(components)
    }
    private val pollObserver = Observer<PollWidgetUiData?> { pollWidgetUiData ->
        if (pollWidgetUiData != null) setShowPoll(pollWidgetUiData)
    }
    /**
     * The emitted value is ignored: every emission, whatever its value, replays the results
     * animation.
     */
    private val resultsAnimationObserver = Observer<Boolean?> {
        playResultsAnimation()
    }
    /**
     * Steps run in a fixed order for each non-null post: the ribbon and its visibility first, then
     * the schedule label, listeners, attachment, action button, link preview, and finally a fresh
     * image adapter.
     */
    private val postObserver = Observer<Post?> { post ->
        if (post == null) return@Observer
        // Only the first required plan is shown on the ribbon. An empty list hides the ribbon and
        // restores the three-dot menu.
        setPlanRibbonPlanRestriction(post.getRequiredPlans().firstOrNull())
        setScheduledAt(post.getScheduledAt())
        setClickListeners(post)
        setAttachments(post.getAttachments())
        setActionButton(post)
        setLinkPreview(post)
        setImages(post)
    }

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * immediately.
     */
    private val binding = WidgetWallBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs once per instance: it fixes the id and layout params, wires the static click listeners,
     * and applies styles that do not depend on any post.
     */
    init {
        id = R.id.wall_widget
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // Avatar and name share one handler, which reads the author id from the view model's
        // current author data.
        binding.postFanAvatar.setOnClickListener { notifyAvatarClicked() }
        binding.postFanName.setOnClickListener { notifyAvatarClicked() }
        binding.statusitemGroupName.setOnClickListener { notifyGroupNameClicked() }
        binding.showMore.setOnClickListener { handleParagraphClick() }
        // The menu is loaded lazily. The spinner is shown at once, and applyLoadMoreMenu later
        // hides it when the view model emits showProgress false.
        binding.wallThreeDotsMenu.setOnClickListener {
            showMenuProgress(true)
            vm?.loadMenuBottomSheet()
        }

        // The rotation is deferred until the next layout, because pivots depend on the measured
        // width and height, which are zero before the first layout.
        binding.ribbonTop.transformRibbonTop()
        binding.ribbonBottom.transformRibbonBottom()

        // LinkMovementMethod is required for the ClickableSpans added by setParagraphText to
        // receive taps.
        binding.paragraph.movementMethod = LinkMovementMethod.getInstance()

        // Starts collapsed to five lines. Because nothing has been laid out yet, lineCount is zero
        // and show-more stays hidden.
        setParagraphExpanded(false)
        setupActionButtons()
        setupAttachmentCard()
        setupPollSection()
        styleImageNavigation()
    }

    /**
     * Order matters: vm and lifecycleOwner must be assigned before observeViewModel, which returns
     * early if either is null.
     */
    override fun subscribe(owner: LifecycleOwner, vm: WallWidgetVM) {
        this.vm = vm
        lifecycleOwner = owner
        observeViewModel()
        // Components and post are observed here directly, while the other streams are attached in
        // observeViewModel.
        vm.getComponents().observe(owner, componentsObserver)
        vm.getPostLiveData().observe(owner, postObserver)
    }

    /**
     * Every observer is removed through the current vm, so this must run before vm is set to null.
     * Calling it while unbound is harmless because every call uses ?.
     */
    override fun unsubscribe() {
        vm?.getSocialState()?.removeObserver(socialObserver)
        vm?.getComponents()?.removeObserver(componentsObserver)
        vm?.getPostLiveData()?.removeObserver(postObserver)
        vm?.loadMoreMenu?.removeObserver(loadMoreMenuObserver)
        vm?.shareEvent?.removeObserver(shareObserver)
        vm?.getPollUiData()?.removeObserver(pollObserver)
        vm?.getPollClosedEvent()?.removeObserver(resultsAnimationObserver)

        // Author and body-text observers are removed here rather than in the list above.
        removeObservers()
        vm = null
        lifecycleOwner = null
    }

    /**
     * Copies the properties into locals, so the null check smart-casts them for all the observe
     * calls.
     */
    private fun observeViewModel() {
        val lifecycleOwner = lifecycleOwner
        val vm = vm
        if (lifecycleOwner == null || vm == null) return

        vm.loadMoreMenu.observe(lifecycleOwner, loadMoreMenuObserver)
        vm.shareEvent.observe(lifecycleOwner, shareObserver)
        vm.getAuthorData().observe(lifecycleOwner, authorObserver)
        vm.getBodyText().observe(lifecycleOwner, paragraphObserver)
        vm.getSocialState().observe(lifecycleOwner, socialObserver)
        vm.getPollUiData().observe(lifecycleOwner, pollObserver)
        vm.getPollClosedEvent().observe(lifecycleOwner, resultsAnimationObserver)
    }

    private fun removeObservers() {
        vm?.getAuthorData()?.removeObserver(authorObserver)
        vm?.getBodyText()?.removeObserver(paragraphObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable.dispose()
    }

    /**
     * Recomputes arrow and dot visibility from the adapter size and the pager position. Example:
     * with 3 items at position 0, the left arrow is hidden and the right arrow and dots are shown.
     * At position 2 only the left arrow shows. With 0 or 1 items everything is hidden, because
     * hasMultiplePages is false.
     */
    private fun <VH : RecyclerView.ViewHolder> updateImageArrows(adapter: RecyclerView.Adapter<VH>) {
        binding.apply {
            val itemCount = adapter.itemCount
            val hasMultiplePages = itemCount > 1
            val hasPreviousPage = imageHorizontalList.currentItem > 0
            val hasNextPage = imageHorizontalList.currentItem != itemCount - 1

            contentImageContainerLeftArrow.isVisible = hasMultiplePages && hasPreviousPage
            contentImageContainerRightArrow.isVisible = hasMultiplePages && hasNextPage
            dotsIndicator.isVisible = hasMultiplePages
        }
    }

    /**
     * Both arrows share one LayerDrawable instance. The pager's inner RecyclerView is given
     * imageViewPool as it is at init time.
     */
    private fun styleImageNavigation() {
        binding.apply {
            val arrowBackground = getArrowBackground()
            contentImageContainerLeftArrow.background = arrowBackground
            contentImageContainerRightArrow.background = arrowBackground
            dotsIndicator.tintIndicator(colorFamily.accentColor, colorFamily.inactiveColor)
            imageHorizontalList.recyclerView.setRecycledViewPool(imageViewPool)
        }
    }

    /**
     * Raises the touch area of the bookmark and share controls to at least 48dp. For example, at
     * density 3 that is 144 px.
     */
    private fun setupActionButtons() {
        binding.apply {
            setMinTouchSize(bookmarkProgressOverlay)
            setMinTouchSize(bookmarkButton)
            setMinTouchSize(sharePostButtonIcon)

            likePostButtonIcon.background = ThemeDrawables(context).familyFor(colorFamily).buildStateDrawable()
            // Checked means bookmarked, which takes the accent colour. Unchecked takes the content
            // colour. setBookmarked drives isChecked from the post's bookmark id.
            bookmarkButton.buttonTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
                intArrayOf(colorFamily.accentColor, colorFamily.contentColor)
            )

            commentButton.setOnClickListener {
                vm?.getCurrentPost()?.let { post -> onCommentClicked?.invoke(post.id) }
            }
            sharePostButtonIcon.setOnClickListener { vm?.repostPost() }
            likePostButton.setOnClickListener { vm?.toggleLike() }
            // Returns true so the long press is consumed and does not also fire the like click.
            likePostButton.setOnLongClickListener {
                vm?.getCurrentPost()?.let { post -> onLikeLongClicked?.invoke(post.id, post.getLikedCount()) }
                true
            }
            bookmarkButton.setOnClickListener { vm?.onBookmarkClicked() }
        }
    }

    /**
     * The tint is set before styling. The card opens the first attachment in an external viewer,
     * while the download button queues it with DownloadManager and shows a toast.
     */
    private fun setupAttachmentCard() {
        setDownloadTint()
        binding.apply {
            with(AttachmentCardStyles) { wallFileWidget.applyStyle() }
            wallFileWidget.setOnClickListener {
                attachments.firstOrNull()?.let { openAttachment(it) }
            }
            download.setOnClickListener {
                attachments.firstOrNull()?.let {
                    downloadAttachment(it)
                    showDownloadToast(it)
                }
            }

            // Enlarges the download hit area by 48dp converted to pixels, rounding density times
            // 48. At density 2.75 that gives 132 px.
            ViewExt.increaseTouchSize(download, (Density(context).density * 48).roundToInt())
        }
    }

    /**
     * Tapping the results message opens the paywall when the post requires a plan, and otherwise
     * toggles poll results. Tapping the question hides the poll.
     */
    private fun setupPollSection() {
        binding.apply {
            pollList.adapter = pollAdapter
            pollQuestion.background = getPollQuestionSolid()
            resultsMessageSwitcher.setOnClickListener {
                vm?.getCurrentPost()?.let { post ->
                    if (post.hasRequiredPlans()) {
                        openPaywall?.invoke(post)
                    } else {
                        vm?.togglePollResults()
                    }
                }
            }
            pollQuestion.setOnClickListener { vm?.hidePoll() }
        }
    }

    /**
     * The disabled state is listed first because ColorStateList picks the first matching state
     * set. The disabled tint is the accent at alpha 51 of 255, about 20% opacity.
     */
    private fun setDownloadTint() {
        val disabledTint = ColorStateList.valueOf(colorFamily.accentColor).withAlpha(DISABLED_ALPHA.roundToInt()).defaultColor

        binding.download.imageTintList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled),
            ),
            intArrayOf(
                disabledTint,
                colorFamily.accentColor,
            )
        )
    }

    private fun setMinTouchSize(view: View) {
        ViewExt.increaseTouchSize(view, with(Density(view.context)) { 48.dp.roundToPx() })
    }

    /**
     * The pivot is the top-right corner, so the view swings 45 degrees clockwise around that
     * corner.
     */
    private fun View.transformRibbonTop() {
        doOnNextLayout {
            it.pivotX = it.width.toFloat()
            it.pivotY = 0f
            it.rotation = 45f
        }
    }

    /**
     * The pivot is the bottom-left corner, mirroring the top ribbon's rotation.
     */
    private fun View.transformRibbonBottom() {
        doOnNextLayout {
            it.pivotX = 0f
            it.pivotY = it.height.toFloat()
            it.rotation = 45f
        }
    }

    /**
     * Builds a two-layer oval. The shadow layer is inset only on the left and top, while the
     * background is inset on all four sides by the same 2dp. The shadow therefore shows as a 2dp
     * rim at the bottom-right. At density 2 the inset is 4 px.
     */
    private fun getArrowBackground(): Drawable {
        val inset = with(Density(context)) { 2.dp.roundToPx() }

        val shadow = DrawableBuilder()
            .oval()
            .solidColor(adjustAlpha(0, 0.1f))
            .build()

        val arrowBackground = DrawableBuilder()
            .oval()
            .solidColor(colorFamily.backgroundColor)
            .build()

        return LayerDrawable(arrayOf(shadow, arrowBackground)).apply {
            setLayerInset(0, inset, inset, 0, 0)
            setLayerInset(1, inset, inset, inset, inset)
        }
    }

    /**
     * The corner radius is 4dp, rounded from density times 4. The fill colour comes from the
     * POST_TINT theme colour.
     */
    private fun getPollQuestionSolid(): Drawable {
        val density = Density(context)

        return DrawableBuilder()
            .rectangle()
            .strokeWidth(with(density) { 2.dp.roundToPx() })
            .solidColor(ThemeColor.POST_TINT.colorInt(context))
            .cornerRadius((density.density * 4).roundToInt())
            .build()
    }

    /**
     * When collapsed, the text is capped at five lines with an end ellipsis. Show-more appears
     * only when collapsed and the laid-out text has more lines than that cap.
     */
    private fun setParagraphExpanded(show: Boolean) {
        if (show) {
            binding.paragraph.maxLines = Integer.MAX_VALUE
            binding.paragraph.ellipsize = null
        } else {
            binding.paragraph.maxLines = 5
            binding.paragraph.ellipsize = TextUtils.TruncateAt.END
        }
        binding.showMore.isVisible = !show && isParagraphTruncated()
    }

    /**
     * Valid only after layout. Before the text has been measured, lineCount is zero and this
     * returns false.
     */
    private fun isParagraphTruncated(): Boolean {
        return binding.paragraph.lineCount > binding.paragraph.maxLines
    }

    /**
     * Spans are processed on the incoming sequence before it is assigned. Hashtag and mention taps
     * route to their own callbacks, and a null sequence clears the text.
     */
    private fun setParagraphText(sequence: CharSequence?) {
        sequence?.let {
            HighlightClickableSpan.process(it) { highlight ->
                when (highlight) {
                    is Highlight.HashTag -> onHashTagClicked?.invoke(highlight.tag)
                    is Highlight.Mention -> onMentionClicked?.invoke(highlight.userId)
                }
            }
        }
        binding.paragraph.text = sequence
    }

    /**
     * Data is compared with != (equals), so re-emitting equal data skips submitList and the
     * switcher updates.
     */
    private fun setShowPoll(data: PollWidgetUiData) {
        if (pollData != data) {
            renderPollStatus(data)
            pollData = data
        }
    }

    /**
     * The items are always submitted. pollContentSwitcher shows child 1 only for the
     * hidden-results status and child 0 otherwise. resultsMessageSwitcher is set to the child
     * matching a PollDisplayState constant.
     */
    private fun renderPollStatus(data: PollWidgetUiData) {
        pollAdapter.submitList(data.items)
        when (data.getStatus()) {
            PollWidgetStatus.SHOW_SELECTION -> {
                binding.pollContentSwitcher.displayedChild = 0
                binding.resultsMessageSwitcher.showEnumChild(PollDisplayState.VOTE_FOR)
            }

            PollWidgetStatus.SHOW_RESULT -> {
                binding.pollContentSwitcher.displayedChild = 0
                binding.resultsMessageSwitcher.showEnumChild(PollDisplayState.VOTED_RESULTS)
            }

            PollWidgetStatus.SHOW_RESULT_WITH_RETURN -> {
                binding.pollContentSwitcher.displayedChild = 0
                binding.resultsMessageSwitcher.showEnumChild(PollDisplayState.CANT_SEE_RESULTS_UNTIL_VOTE)
            }

            PollWidgetStatus.SHOW_POLL_HIDDEN_STATUS -> {
                // When hiddenUntil is null the label is cleared rather than formatted.
                binding.pollHiddenStatus.text =
                    data.hiddenUntil?.let { context.getString(ResourcesR.string.poll_results_hidden_until, it) }
                binding.pollContentSwitcher.displayedChild = 1
                binding.resultsMessageSwitcher.showEnumChild(PollDisplayState.VOTED_NO_RESULTS)
            }

            PollWidgetStatus.SHOW_POLL_CLOSED -> {
                binding.pollContentSwitcher.displayedChild = 0
                binding.resultsMessageSwitcher.showEnumChild(PollDisplayState.FINISHED)
            }
        }
    }

    // Child views of the animator are laid out in the order of the enum constants
    private fun ViewAnimator.showEnumChild(e: Enum<*>) {
        // Ordinal 0 selects the first child, ordinal 1 the second, and so on. Reordering enum
        // constants or layout children breaks the mapping.
        displayedChild = e.ordinal
    }

    /**
     * The icon uses isInvisible rather than isVisible, so it keeps its space and the dropdown
     * anchor does not shift while the spinner shows.
     */
    private fun showMenuProgress(show: Boolean) {
        binding.run {
            menuProgressBar.isVisible = show
            postDropdownIcon.isInvisible = show
        }
    }

    /**
     * Loads a fresh animation on each call and restarts it on the switcher.
     */
    private fun playResultsAnimation() {
        binding.resultsMessageSwitcher.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.results_message_animation)
        )
    }

    /**
     * The ribbon and the three-dot menu are mutually exclusive: showing the ribbon hides the menu
     * button.
     */
    private fun setRibbonVisible(visible: Boolean) {
        binding.wallThreeDotsMenu.isVisible = !visible
        binding.ribbonTop.isVisible = visible
        binding.ribbonBottom.isVisible = visible
    }

    /**
     * Queues a download into the public Downloads directory under the attachment name, over Wi-Fi
     * or mobile data. The notification is shown while running and after completion.
     */
    private fun downloadAttachment(attachment: PostAttachment) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(attachment.url)
        downloadManager.enqueue(
            DownloadManager.Request(uri)
                .setTitle(attachment.name)
                .setMimeType(attachment.mimeType)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, attachment.name)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
        )
    }

    private fun showDownloadToast(attachment: PostAttachment) {
        val text = context.getString(ResourcesR.string.downloading_file, attachment.name)
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * The progress flag and menu items are applied independently, and either may be absent.
     * onConsumed runs in every case, even when no menu was built.
     */
    private fun applyLoadMoreMenu(onLoadMoreMenu: WallWidgetVM.OnLoadMoreMenu) {
        onLoadMoreMenu.showProgress?.let { showMenuProgress(it) }
        onLoadMoreMenu.menuItems?.let { menuData ->
            val menu = ThemedPopupMenu(binding.postDropdownIcon, menuData)
            // The edit item goes to onEditPost with the icon's screen position. Any other item
            // goes to onDotMenuItemSelected. Nothing happens if the widget is unbound or has no
            // current post.
            menu.setOnItemSelectedListener { item ->
                val vm = vm ?: return@setOnItemSelectedListener
                val post = vm.getCurrentPost()
                if (post != null) {
                    if (item.id == R.id.action_edit) {
                        val location = IntArray(2)
                        binding.postDropdownIcon.getLocationOnScreen(location)
                        onEditPost?.invoke(post, location)
                    } else {
                        onDotMenuItemSelected?.invoke(vm, item)
                    }
                }
            }
            popupMenu = menu
            menu.show()
        }
        onLoadMoreMenu.onConsumed?.invoke()
    }

    /**
     * Each section is visible only when its component appears in the list. An empty list hides all
     * nine.
     */
    private fun setComponentVisibility(list: List<FeedComponents>) {
        with(binding) {
            wallAuthorWidget.isVisible = list.contains(FeedComponents.AUTHOR)
            wallParagraphWidget.isVisible = list.contains(FeedComponents.PARAGRAPH)
            wallProcessingWidget.isVisible = list.contains(FeedComponents.PROCESSING)
            wallPollWidget.isVisible = list.contains(FeedComponents.POLL)
            wallButtonWidget.isVisible = list.contains(FeedComponents.BUTTON)
            wallImageListWidget.isVisible = list.contains(FeedComponents.IMAGE_LIST)
            wallSocialWidget.isVisible = list.contains(FeedComponents.SOCIAL_ACTIONS)
            scheduledAt.isVisible = list.contains(FeedComponents.SCHEDULED)
            wallFileWidget.isVisible = list.contains(FeedComponents.ATTACHMENT)
        }
    }

    /**
     * Wraps an ACTION_VIEW intent for the attachment url and mime type in a chooser. When no app
     * can handle it, the exception is logged and a long toast is shown instead.
     */
    private fun openAttachment(attachment: PostAttachment) {
        val file = Intent(Intent.ACTION_VIEW)
        file.setDataAndType(Uri.parse(attachment.url), attachment.mimeType)
        file.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        try {
            context.startActivity(
                Intent.createChooser(file, "Open File With:"))
        } catch (ex: ActivityNotFoundException) {
            Timber.w(ex, "No handler for this type of file.", *emptyArray<Any>())
            Toast.makeText(
                context, "No handler for this type of file.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Priority order: a post with required plans always opens the paywall. Otherwise image media
     * on a post with an image link opens that link. Everything else goes to onMediaClicked.
     */
    private fun dispatchMediaClick(data: Post, media: PostMedia) {
        if (data.hasRequiredPlans()) {
            openPaywall?.invoke(data)
            return
        }
        val imageLink = data.getImageLink()
        if (imageLink != null && media is PostMedia.Image) {
            openImageLink?.invoke(imageLink.url, imageLink.isExternal)
            return
        }
        onMediaClicked?.invoke(data, media)
    }

    private fun notifyAvatarClicked() {
        vm?.getAuthorData()?.value?.let {
            onAvatarClicked?.invoke(it.author.id)
        }
    }

    /**
     * The group id comes from the view model. A null id sends nothing.
     */
    private fun notifyGroupNameClicked() {
        vm?.getGroupId()?.let { onGroupNameClicked?.invoke(it) }
    }

    /**
     * Scheduled posts open details instead of expanding, and any post with a schedule time takes
     * that path. Other posts flip showWholeParagraph, whose setter re-renders.
     */
    private fun handleParagraphClick() {
        vm?.getCurrentPost()?.let { post ->
            if (post.getScheduledAt() != null) {
                onShowPostDetails?.invoke(post.id)
            } else {
                showWholeParagraph = !showWholeParagraph
            }
        }
    }

    /**
     * Listeners are reset on every post emission. Scheduled posts get no card or ribbon click,
     * while others open details unless details are disabled. The card listener captures this
     * emission's post, while the ribbon listener rereads the current post.
     */
    private fun setClickListeners(post: Post) {
        if (post.getScheduledAt() == null) {
            setOnClickListener {
                if (!post.isDetailsDisabled) {
                    onShowPostDetails?.invoke(post.id)
                }
            }
            val ribbonClickListener = View.OnClickListener {
                vm?.getCurrentPost()?.takeIf { it.hasRequiredPlans() }?.let { openPaywall?.invoke(it) }
            }
            binding.ribbonTop.setOnClickListener(ribbonClickListener)
            binding.ribbonBottom.setOnClickListener(ribbonClickListener)
        } else {
            setOnClickListener(null)
            binding.ribbonTop.setOnClickListener(null)
            binding.ribbonBottom.setOnClickListener(null)
        }
    }

    /**
     * Only the first button is used, and its label falls back to a default string when null. No
     * button hides the widget, and the old listener stays attached.
     */
    private fun setActionButton(post: Post) {
        val model = post.getButtons().firstOrNull()
        binding.wallButtonWidget.isVisible = model != null
        if (model == null) return
        binding.wallButtonWidget.text = model.label ?: context.getString(ResourcesR.string.action_button_default)
        binding.wallButtonWidget.setOnClickListener {
            onActionButtonClicked?.invoke(post.id, model)
        }
    }

    /**
     * The list is stored even when it is empty, so the file-card handlers see it empty and do
     * nothing. The name and type labels keep their previous text in that case.
     */
    private fun setAttachments(attachments: List<PostAttachment>) {
        this.attachments = attachments
        val attachment = attachments.firstOrNull() ?: return
        binding.attachmentName.text = attachment.name
        binding.attachmentType.text = LocalizeMimeType.parse(attachment.mimeType, context)
    }

    /**
     * The sponsored flag is tested against true, so null counts as not sponsored. Sponsored posts
     * hide the group name, the "to" label and the date, and show the sponsored label instead.
     */
    private fun setAuthor(data: AuthorData) {
        val friend = data.author
        binding.postFanName.text = friend.displayName
        binding.statusitemDatetext.text = data.publishedIn

        if (data.groupName != null) {
            binding.statusitemGroupName.text = data.groupName
            binding.statusitemGroupName.isVisible = data.sponsored != true
            binding.statusitemTo.isVisible = data.sponsored != true
        } else {
            binding.statusitemGroupName.isVisible = false
            binding.statusitemTo.isVisible = false
        }

        binding.statusitemDatetext.isVisible = data.sponsored != true
        binding.statusitemSponsored.isVisible = data.sponsored == true

        // Badges are drawn only when badgesEnabled is set, limited to the first three, at size
        // 11f.
        friend.badges.takeIf { data.badgesEnabled }
            ?.take(3)
            ?.map { Badge(it.nameValue, it.badgeIcon?.url) }
            ?.also { binding.postFanName.setBadges(it, 11f) }

        binding.postFanAvatar.setAvatar(MemberAvatarExt.toAvatar(friend))
    }

    /**
     * The checked state follows hasBookmarkId, and the progress overlay follows
     * bookmarkProgressVisible from the same state.
     */
    private fun setBookmarked(state: SocialState) {
        binding.run {
            bookmarkProgressOverlay.setLoading(state.bookmarkProgressVisible)

            bookmarkButton.isChecked = state.post.hasBookmarkId()
            bookmarkButton.contentDescription = context.getString(ResourcesR.string.bookmark)
        }
    }

    private fun setComment(state: SocialState) {
        val post = state.post
        binding.commentButton.isVisible = post.canComment()
        binding.commentCount.text = LargeNumbersFormatter.format(post.getCommentsCount())
    }

    /**
     * A new adapter is created for every post emission, and setupAdapter rewires the pager, dots
     * and arrows to it before the media list is submitted.
     */
    private fun setImages(post: Post) {
        val adapter = PostMediaAdapter(colorFamily, post) { media -> dispatchMediaClick(post, media) }
        setupAdapter(adapter)
        adapter.submitList(post.getMedia())
    }

    /**
     * Likeability drives enabled and visible together. The count text is the formatted number when
     * above zero and the localized "like" label otherwise; for example, 0 likes shows the label
     * and 1500 shows the formatter's output. Colour alpha is 1.0 when likeable and 0.3 when not.
     */
    private fun setLike(state: SocialState) {
        val post = state.post

        binding.likePostButtonIcon.isSelected = post.isLiked()
        binding.likePostButtonIcon.isEnabled = post.isLikeable()
        binding.likePostButton.isEnabled = post.isLikeable()

        binding.likePostButton.isVisible = post.isLikeable()
        binding.likeCount.isVisible = post.isLikeable()
        binding.likeCount.setTextColor(
            adjustAlpha(
                if (post.isLiked()) colorFamily.accentColor else colorFamily.contentColor,
                if (post.isLikeable()) 1.0f else 0.3f
            )
        )

        binding.likeCount.text =
            if (post.getLikedCount() > 0) LargeNumbersFormatter.format(post.getLikedCount())
            else context.getString(ResourcesR.string.like)

        binding.likeProgressOverlay.isEnabled = post.isLikeable()
        binding.likeProgressOverlay.setLoading(state.likeProgressVisible)
    }

    /**
     * Only the first link is previewed. Tapping it is routed through onActionButtonClicked as an
     * ActionButton built from the link's url and title, with a random UUID as its first argument.
     */
    private fun setLinkPreview(post: Post) {
        val link = post.getLinks().firstOrNull()
        binding.wallLinkWidget.isVisible = link != null

        if (link == null) return
        val preview = LinkPreview(link.title, link.url, link.imageUrl)

        with(binding.wallLinkWidget) {
            showPreview(preview)
            setOnClickListener {
                onActionButtonClicked?.invoke(
                    post.id,
                    ActionButton(UUID.randomUUID().toString(), link.url, link.title, null, false)
                )
            }
        }
    }

    /**
     * A null plan hides the ribbon and shows the menu. Otherwise the plan's icon and label fill
     * the ribbon.
     */
    private fun setPlanRibbonPlanRestriction(plan: SubscriptionPlan?) {
        setRibbonVisible(plan != null)
        if (plan == null) return

        plan.bindIcon(binding.ribbonImage)
        binding.ribbonText.text = plan.label(context)
    }

    /**
     * A null time clears the label. Visibility is controlled separately by the SCHEDULED
     * component.
     */
    private fun setScheduledAt(time: ZonedDateTime?) {
        binding.scheduledAt.text = time?.let { formatScheduledDate(context, it) }
    }

    private fun setShare(state: SocialState) {
        binding.sharePostButton.isVisible = state.post.canShare()
        binding.sharePostButton.setLoading(state.shareProgressVisible)
    }

    /**
     * Every part of the social bar is refreshed from the same state object on each emission.
     */
    private fun setSocialState(state: SocialState) {
        setComment(state)
        setShare(state)
        setLike(state)
        setBookmarked(state)
    }

    /**
     * Binds the adapter to the pager and dots, re-evaluates the arrows whenever observeChanges
     * fires or a page is selected, and swaps the page callback so only the latest one stays
     * registered.
     */
    private fun <VH : RecyclerView.ViewHolder> setupAdapter(adapter: RecyclerView.Adapter<VH>) {
        binding.run {
            imageHorizontalList.adapter = adapter
            dotsIndicator.setViewPager(imageHorizontalList)

            adapter.registerAdapterDataObserver(dotsIndicator.adapterDataObserver)
            adapter.observeChanges { updateImageArrows(adapter) }

            pageChangeCallback?.let { imageHorizontalList.unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    updateImageArrows(adapter)
                }
            }
            imageHorizontalList.registerOnPageChangeCallback(callback)
            pageChangeCallback = callback

            // Arrow taps clamp the position to the list range. Example: with 3 items, pressing
            // right at position 2 stays at 2, and pressing left at 0 stays at 0.
            contentImageContainerLeftArrow.setOnClickListener {
                imageHorizontalList.currentItem = max(0, imageHorizontalList.currentItem - 1)
            }
            contentImageContainerRightArrow.setOnClickListener {
                val itemCount = adapter.itemCount
                imageHorizontalList.currentItem = min(itemCount - 1, imageHorizontalList.currentItem + 1)
            }
        }
    }

    /**
     * Shares plain text formatted as content, " - ", link, through a chooser started from the host
     * activity. Nothing is shared when the link is null or blank, but onConsumed still runs.
     */
    private fun shareContent(share: WallWidgetVM.OnShare) {
        if (!share.link.isNullOrBlank()) {
            val textIntent = Intent(Intent.ACTION_SEND)
            textIntent.type = "text/plain"
            textIntent.putExtra(Intent.EXTRA_TITLE, share.title)
            textIntent.putExtra(Intent.EXTRA_SUBJECT, share.title)
            textIntent.putExtra(Intent.EXTRA_TEXT, "${share.content} - ${share.link}")
            // If no activity is found for this view, the share is silently skipped.
            ViewExt.findActivity(this)?.startActivity(
                Intent.createChooser(textIntent, context.getString(ResourcesR.string.share_post))
            )
        }
        share.onConsumed?.invoke()
    }

    private companion object {
        /**
         * Alpha on the 0–255 scale, rounded to an Int in setDownloadTint. 51 is 20% of 255.
         */
        const val DISABLED_ALPHA = 51.0
    }
}

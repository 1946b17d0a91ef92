/*
 * Turns one post into the data a feed card shows, and handles the card's user actions. renderPost
 * is the hub. It splits a Post into an ordered list of FeedComponents blocks and fills separate
 * LiveData holders for the author line, the decorated body text, the poll and the social bar.
 * Like, share, bookmark, poll voting and menu loading each start an RxJava Single held in one
 * CompositeDisposable. Their results either go back through renderPost or are posted as one-shot
 * event objects and messages. Every update uses postValue, so any thread can call these methods,
 * but reading a value right after posting it can still return the older one.
 */
package uk.co.valroro.feature.post.ui.widgets.wall

import android.app.Application
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTimeZone
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.bookmark.domain.ToggleBookmark
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.mention.ui.Highlight
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan
import uk.co.valroro.feature.poll.domain.Poll
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsRepositoryV2
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.feature.post.ui.common.showError
import uk.co.valroro.feature.post.ui.widgets.poll.PollItemViewData
import uk.co.valroro.feature.post.ui.widgets.poll.PollWidgetStatus
import uk.co.valroro.feature.post.ui.widgets.poll.PollWidgetUiData
import uk.co.valroro.feature.post.ui.widgets.social.SocialState
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.date.DateUtils
import uk.co.valroro.lib.design.popup.ThemedPopupMenu
import uk.co.valroro.lib.resources.R
import uk.co.valroro.feature.post.R as PostR

/**
 * The id is used when loading the overflow menu, not the current post's id. The messages holder is
 * shared with other code, and progress, error and lock notices are all posted to it.
 */
class WallWidgetVM internal constructor(
    override val id: String,
    private val application: Application,
    private val postsRepository: PostsRepositoryV2,
    private val observeAccountGroups: ObserveAccountGroups,
    private val observeAccount: ObserveAccount,
    private val messages: MutableLiveData<MessagePipe.Message>,
    private val toggleBookmark: ToggleBookmark
) : WithEntityId {

    /**
     * Holds the poll card state. It is rebuilt by bindPoll and then adjusted by the hide, toggle
     * and vote-result methods, which do nothing while it is null.
     */
    private val pollUiData = MutableLiveData<PollWidgetUiData?>()
    /**
     * Set to true when the user taps an answer on a poll that can't take votes, or toggles results
     * on a closed or hidden poll.
     */
    private val pollClosedEvent = MutableLiveData<Boolean?>()
    /**
     * Supplies the accent colour for the edited suffix and the colours the highlight decorator
     * uses.
     */
    private val colorFamily = ColorFamily.Post.from(application)
    private val mapper = Highlight.Mapper()
    private val textDecorator = Highlight.TextDecorator(colorFamily)
    /**
     * The last post handed to renderPost. The guards in the action methods, and the getters, read
     * this value.
     */
    private val post = MutableLiveData<Post?>()
    private val disposables = CompositeDisposable()
    /**
     * Both event holders are public and mutable. Each emitted value carries an onConsumed callback
     * that resets it to an all-null instance.
     */
    val loadMoreMenu = MutableLiveData<OnLoadMoreMenu?>()
    val shareEvent = MutableLiveData<OnShare?>()

    /**
     * Read-only view of post, exposed through getPostLiveData.
     */
    private val postLiveData: LiveData<Post?> = post

    /**
     * A missing post counts as not highlighted.
     */
    fun isPostHighlighted(): Boolean = post.value?.isExclusive() ?: false

    /**
     * Returns the post's group name value. addGroupMenuItems matches this same value against group
     * ids.
     */
    fun getGroupId(): String? = post.value?.getGroupName()

    fun getCurrentPost(): Post? = post.value
    private val authorData = MutableLiveData<AuthorData?>()

    /**
     * Remembers the edited argument of the last renderPost call, which is the default for the next
     * call.
     */
    private var editedFlag: Boolean = false
    /**
     * Never changed here, so the body text shows the edited suffix whenever the post is edited.
     */
    private var showEditedLabel: Boolean = true

    private val bodyText = MutableLiveData<CharSequence?>()
    /**
     * Ordered list of blocks the card should lay out, rebuilt on every renderPost call.
     */
    private val components = MutableLiveData<List<FeedComponents>?>()
    private val socialState = MutableLiveData<SocialState?>()

    fun applyPaywallPlans(
        accessProviderConnected: Boolean,
        paywallPlans: List<SubscriptionPlan>
    ) {
        // Does nothing until a post has been rendered.
        val currentPost = getCurrentPost() ?: return
        val requiredPlanIds = currentPost.getRequiredPlans()
            .map { it.id }
            .toSet()
        val accessiblePlanIds = paywallPlans
            .filter { it.isActive }
            .map { it.id }
            .toSet()
        // For example, required plans {a, b} and active plans {b, c} intersect in {b}. Access is
        // therefore granted, but only if the access provider is also connected.
        val hasAccessiblePlan = (requiredPlanIds intersect accessiblePlanIds).isNotEmpty()

        // The post's paywall is dropped once one of its required plans is already held.
        val updatedPost = if (accessProviderConnected && hasAccessiblePlan) {
            currentPost.copy(
                requiredPlans = emptyList()
            )
        } else {
            currentPost
        }
        // Re-rendering with empty requiredPlans makes onPostActionClick go to the like path
        // instead of showing the locked message.
        renderPost(updatedPost)
    }

    fun getApplication(): Application {
        return this.application
    }

    private fun showErrorMessage(error: Throwable) = showError(this.messages, error)

    /**
     * Items appear in this order: notifications, then edit and delete or else report, then the
     * group admin items, if any.
     */
    private fun buildMenuItems(
        account: Account?,
        post: Post,
        isGroupPost: Boolean,
        groups: List<Group>
    ): List<ThemedPopupMenu.Item> {
        val menuItems = mutableListOf<ThemedPopupMenu.Item>()

        // The label is chosen by the notification block flag passed in as isGroupPost. When it is
        // true the item offers to turn notifications on.
        menuItems += ThemedPopupMenu.Item(
            PostR.id.action_notifications,
            if (isGroupPost)
                application.getString(R.string.turn_on_notifications)
            else
                application.getString(R.string.turn_off_notifications)
        )

        addOwnerMenuItems(account, post, menuItems)
        addGroupMenuItems(post, menuItems, groups)

        return menuItems
    }

    private fun addOwnerMenuItems(
        account: Account?,
        post: Post,
        menuItems: MutableList<ThemedPopupMenu.Item>
    ) {
        val accountId = account?.id
        val ownerId = post.getFriend()?.id

        // Equal ids give the edit and delete pair, and any other case gives report. Two null ids
        // also compare equal here.
        if (accountId == ownerId) {
            menuItems += ThemedPopupMenu.Item(
                PostR.id.action_edit,
                application.getString(R.string.edit_post)
            )

            menuItems += ThemedPopupMenu.Item(
                PostR.id.action_delete,
                application.getString(R.string.delete_post)
            )
        } else {
            menuItems += ThemedPopupMenu.Item(
                PostR.id.action_report,
                application.getString(R.string.report_post)
            )
        }
    }

    private fun addGroupMenuItems(
        post: Post,
        menuItems: MutableList<ThemedPopupMenu.Item>,
        groups: List<Group>
    ) {
        // The group is found by comparing each group's id with the post's group name value. No
        // match means no role, so no group items are added.
        val currentGroup = post.getGroupName()
            ?.let { value -> groups.firstOrNull { group -> group.id == value } }
        val isOwner = currentGroup?.isOwner ?: false
        val isGroupAdmin = currentGroup?.isAdmin ?: false

        // Owning the group without being its admin adds nothing, because the isOwner check below
        // is never reached.
        if (!isGroupAdmin) return

        if (post.canBeModerated()) {
            menuItems += ThemedPopupMenu.Item(
                PostR.id.action_moderate,
                application.getString(R.string.moderate_post)
            )
        }

        // The label flips with the post's current edited state, so the same action id both marks
        // and unmarks.
        menuItems += ThemedPopupMenu.Item(
            PostR.id.action_toggle_edited,
            if (post.isEdited())
                application.getString(R.string.unmark_edited)
            else
                application.getString(R.string.mark_edited)
        )

        // For example, an admin who is also the owner of a post that can be moderated gets
        // moderate, toggle edited and toggle exclusive.
        if (isOwner) {
            menuItems += ThemedPopupMenu.Item(
                PostR.id.action_toggle_exclusive,
                if (post.isExclusive())
                    application.getString(R.string.remove_exclusive)
                else
                    application.getString(R.string.make_exclusive)
            )
        }
    }

    fun getPollUiData(): MutableLiveData<PollWidgetUiData?> {
        return this.pollUiData
    }

    fun getPostLiveData(): LiveData<Post?> {
        return this.postLiveData
    }

    fun getPollClosedEvent(): MutableLiveData<Boolean?> {
        return this.pollClosedEvent
    }

    fun getSocialState(): MutableLiveData<SocialState?> {
        return this.socialState
    }

    fun getBodyText(): MutableLiveData<CharSequence?> {
        return this.bodyText
    }

    fun getComponents(): MutableLiveData<List<FeedComponents>?> {
        return this.components
    }

    fun getAuthorData(): MutableLiveData<AuthorData?> {
        return this.authorData
    }

    /**
     * Treated as not processing when no post has been rendered.
     */
    fun isProcessing(): Boolean {
        return this.post.value?.isLoading() ?: false
    }

    private fun editedSuffix(): CharSequence {
        val spannable = SpannableStringBuilder(" (Edited)")
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the accent colour on the suffix alone, even if text is
        // later inserted right before or after it.
        spannable.setSpan(
            ForegroundColorSpan(this.colorFamily.accentColor),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun appendEditedLabel(
        text: CharSequence,
        edited: Boolean
    ): CharSequence {
        // The edited flag passed in is the post's own isEdited value, not editedFlag.
        if (!edited || !this.showEditedLabel) {
            return text
        }

        // The text is copied into a new builder, so spans already placed by the highlight
        // decorator stay in front of the suffix.
        return SpannableStringBuilder(text).append(editedSuffix())
    }

    fun hidePoll() {
        // Does nothing if no poll has been bound.
        val currentUi = this.pollUiData.value ?: return
        this.pollUiData.postValue(currentUi.withResultsShown(false))
    }

    private fun applyPollUpdate(updatedPoll: Poll) {
        // Applied to the current poll UI only. If the card has no poll state when the vote result
        // arrives, the result is dropped.
        this.pollUiData.value?.withPoll(updatedPoll)?.withResultsShown(true)?.let { updatedUi ->
            this.pollUiData.postValue(updatedUi)
        }
    }

    fun toggleLike() {
        val currentPost = this.post.value ?: return
        val postId = currentPost.id

        // A missing social state also stops the action, because the busy guard below needs it.
        val currentState = this.socialState.value ?: return

        if (currentState.likeProgressVisible) {
            messages.postValue(
                MessagePipe.Message.TextMessage(
                    application.getString(R.string.action_in_progress)
                )
            )
        } else {
            setLikeBusy(true)

            // Chosen from the post held inside the social state, which renderPost rebuilds
            // together with the post.
            val willUnlike = currentState.post.isLiked()

            val observable: Single<Post> =
                if (willUnlike) {
                    postsRepository.getPost2(postId)
                } else {
                    postsRepository.likePost(postId)
                }

            // No scheduler is set, so callbacks run wherever the repository emits. renderPost uses
            // postValue, so that is allowed. Success does not clear likeProgressVisible itself,
            // because renderPost replaces the whole social state through bindSocial.
            disposables += observable.subscribeBy(
                onError = { error ->
                    setLikeBusy(false)
                    Timber.Forest.e(error)
                },
                onSuccess = { updatedPost ->
                    renderPost(updatedPost, editedFlag)
                }
            )
        }
    }

    fun repostPost() {
        val currentPost = this.post.value ?: return
        val currentState = this.socialState.value ?: return

        // A tap during a running share request only posts the in-progress message.
        if (currentState.shareProgressVisible) {
            messages.postValue(
                MessagePipe.Message.TextMessage(
                    application.getString(R.string.action_in_progress)
                )
            )
        } else {
            setShareBusy(true)

            // The link is fetched on the IO scheduler and delivered on the main thread. On error
            // only the busy flag is cleared, and no message is shown.
            disposables += postsRepository.getShareLink2(currentPost.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        setShareBusy(false)
                    },
                    onSuccess = { model ->
                        shareEvent.postValue(
                            OnShare(
                                title = currentPost.getFriend()?.displayName,
                                content = currentPost.getContent()?.toString(),
                                link = model.url,
                                onConsumed = { shareEvent.postValue(OnShare()) }
                            )
                        )
                        setShareBusy(false)
                    }
                )
        }
    }

    fun onBookmarkClicked() {
        val currentPost = this.post.value ?: return
        val currentState = this.socialState.value ?: return

        // Same guard as like and share: a second tap while the request runs only shows a message.
        if (currentState.bookmarkProgressVisible) {
            messages.postValue(
                MessagePipe.Message.TextMessage(
                    application.getString(R.string.action_in_progress)
                )
            )
            return
        }
        setBookmarkBusy(true)

        // The request and the re-render both use the post as it was when tapped. A render that
        // lands in between is overwritten by the copy built here.
        disposables += toggleBookmark(currentPost)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    setBookmarkBusy(false)
                    Timber.Forest.e(error)
                },
                onSuccess = { bookmarked ->
                    // Only presence of the bookmark id is read by the widget; an existing id is kept
                    // and a new bookmark is keyed by the post id until the post is reloaded.
                    val bookmarkId = if (bookmarked) currentPost.getBookmarkId() ?: currentPost.id else null
                    renderPost(currentPost.copy(bookmarkId = bookmarkId), editedFlag)
                }
            )
    }

    fun onPollItemClick(itemData: PollItemViewData) {
        val currentUi = this.pollUiData.value ?: return

        // An answer tap votes only when the poll UI allows voting. Otherwise it fires the
        // poll-closed event.
        if (currentUi.canVote()) {
            selectPollVote(itemData.getQuestion().id)
        } else {
            this.pollClosedEvent.postValue(true)
        }
    }

    fun togglePollResults() {
        val currentUi = this.pollUiData.value ?: return
        // The status check below reads the value from before the toggle, so it uses the poll's
        // state at the moment of the tap.
        this.pollUiData.postValue(currentUi.toggleResults())

        if (
            currentUi.getStatus() == PollWidgetStatus.SHOW_POLL_CLOSED ||
            currentUi.getStatus() == PollWidgetStatus.SHOW_POLL_HIDDEN_STATUS
        ) {
            this.pollClosedEvent.postValue(true)
        }
    }

    /**
     * Builds the block list in a fixed order: author, text, media, poll, buttons, social or
     * scheduled, then attachments. For example, a text post with a poll and no schedule gives
     * [AUTHOR, PARAGRAPH, POLL, SOCIAL_ACTIONS]. Author, text and poll data are bound only when
     * their block applies, so those holders keep their earlier values when a block is absent.
     */
    fun renderPost(
        post: Post,
        edited: Boolean = editedFlag
    ) {
        val blocks = mutableListOf<FeedComponents>()

        if (post.getFriend() != null) {
            bindAuthor(post)
        }

        // AUTHOR is always listed, even when there is no friend to bind.
        blocks += FeedComponents.AUTHOR

        if (!(post.getContent().isNullOrBlank())) {
            blocks += FeedComponents.PARAGRAPH
            bindText(post)
        }

        if (post.getMedia().isNotEmpty()) {
            // Media still loading shows a processing block instead of the image list.
            if (post.isLoading()) {
                blocks += FeedComponents.PROCESSING
            } else {
                blocks += FeedComponents.IMAGE_LIST
            }
        }

        val poll = post.getPoll()
        if (poll != null) {
            blocks += FeedComponents.POLL
            bindPoll(poll)
        }

        if (post.getButtons().isNotEmpty()) {
            blocks += FeedComponents.BUTTON
        }

        // A post with a scheduled time gets the scheduled block instead of the social actions. The
        // social state is still bound either way.
        if (post.getScheduledAt() == null) {
            blocks += FeedComponents.SOCIAL_ACTIONS
        } else {
            blocks += FeedComponents.SCHEDULED
        }

        // Builds a fresh SocialState from the post alone, so busy flags set earlier are not copied
        // across.
        bindSocial(post)

        if (post.getAttachmentList().isNotEmpty()) {
            blocks += FeedComponents.ATTACHMENT
        }

        // Stored only after binding, so it affects the next renderPost call that relies on the
        // default.
        this.editedFlag = edited

        // Components are posted before the post. Because postValue is asynchronous, post.value may
        // still hold the previous post until the main thread runs.
        this.components.postValue(blocks)
        this.post.postValue(post)
    }

    fun onPostActionClick() {
        val currentPost = this.post.value ?: return
        // Any required plan locks the action. applyPaywallPlans empties this list once access is
        // confirmed.
        if (currentPost.getRequiredPlans().firstOrNull() != null) {
            // Clears the general busy flag before the locked message, then rebinds the social bar
            // from the unchanged post.
            setSocialBusy(false)

            this.messages.postValue(
                MessagePipe.Message.TextMessage(
                    application.getString(R.string.post_locked),
                    MessagePipe.SnackBarStyle.POST_TINT
                )
            )

            bindSocial(currentPost)
        } else {
            val currentState = this.socialState.value ?: return
            // An unlocked post goes through onLikeClick, which refreshes the post summary instead
            // of sending a like.
            onLikeClick(
                post = currentPost,
                currentState = currentState,
            )
        }
    }

    fun markPostEdited(post: Post) {
        // Only the author subtitle shows the flipped edited state. The post, body text and
        // editedFlag are left unchanged.
        bindAuthor(post.copy(edited = !post.isEdited()))
    }

    private fun bindAuthor(post: Post) {
        val author = post.getFriend() ?: return

        // The subtitle date comes from the published date when there is one. Otherwise a scheduled
        // time gives the scheduled-for text, and neither gives null.
        val published: CharSequence? = post.getPublishedDate().let { timestamp ->
            when {
                timestamp == null -> {

                    when {
                        post.getScheduledAt() == null -> null
                        else -> application.getString(R.string.scheduled_for, post.getScheduledAt())
                    }

                }

                else -> {
                    // The timestamp is moved to UTC before its milliseconds are handed to the
                    // relative formatter.
                    val dateTime = timestamp.withZone(DateTimeZone.UTC)

                    val desc = DateUtils.formatRelative(dateTime.millis, application)

                    desc
                }
            }
        }

        val subtitle: CharSequence? = when {
            post.isEdited() -> {
                // An edited post with no date text starts the subtitle with the separator itself.
                val spannable = SpannableStringBuilder(published ?: "")

                val boldStyle = StyleSpan(Typeface.BOLD)
                val start = spannable.length
                spannable.append(" ● ")
                spannable.append(application.getString(R.string.edited_label))
                // The bold span covers the separator and the edited label, but not the date in
                // front of them.
                spannable.setSpan(
                    boldStyle,
                    start,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                spannable
            }

            else -> {
                published
            }
        }

        // The group name and sponsored flag are passed through unchanged, and the last argument is
        // always true.
        this.authorData.postValue(
            AuthorData(
                author,
                subtitle,
                post.getGroupName(),
                post.isSponsoredFlag(),
                true
            )
        )
    }

    private fun bindText(post: Post) {
        // A null content becomes an empty string before decoration.
        val content = post.getContent()?.toString() ?: ""

        // Hashtag matches are listed before mention matches, and both are handed to the decorator
        // together.
        val matches = buildList {
            addAll(mapper.mapHashtags(post.getHashtagIndexList()))
            addAll(mapper.mapMentions(post.getMentionIndexList()))
        }

        val s = textDecorator.decorate(content, matches)

        bodyText.postValue(
            appendEditedLabel(
                text = s,
                edited = post.isEdited()
            )
        )
    }

    fun loadMenuBottomSheet() {
        // take(1) with singleOrError turns each account and groups stream into its first emission.
        // A stream that completes without emitting fails the zip, and so does any other error;
        // that failure posts a menu event with no items.
        val account = observeAccount.invoke().take(1L).singleOrError()
        val groups = observeAccountGroups.invoke().take(1L).singleOrError().map { page -> page.data }

        // The menu needs the post, its notification block, the account and the account's groups together.
        disposables += Single.zip(
            postsRepository.getPostSummary(id),
            postsRepository.getPostNotificationBlock(id),
            account,
            groups,
            Function4<Post, Boolean, Account, List<Group>, List<ThemedPopupMenu.Item>> { post, notificationBlock, currentAccount, accountGroups ->
                buildMenuItems(
                    account = currentAccount,
                    post = post,
                    isGroupPost = notificationBlock,
                    groups = accountGroups
                )
            }
        ).subscribeBy(
            onError = {
                loadMoreMenu.postValue(
                    OnLoadMoreMenu(
                        showProgress = false,
                        onConsumed = { loadMoreMenu.postValue(OnLoadMoreMenu()) }
                    )
                )
            },
            onSuccess = { menuItems ->
                loadMoreMenu.postValue(
                    OnLoadMoreMenu(
                        showProgress = false,
                        menuItems = menuItems,
                        onConsumed = { loadMoreMenu.postValue(OnLoadMoreMenu()) }
                    )
                )
            }
        )
    }

    private fun bindSocial(post: Post) {
        // Replaces the whole social state with one built from this post.
        socialState.postValue(SocialState(post))
    }

    private fun bindPoll(poll: Poll) {
        // A poll counts as expired once the user has voted or its end time has passed. A null end
        // time alone never expires it.
        val pollExpired = poll.hasVoted() ||
                poll.endsAt?.isBeforeNow == true

        // Each answer row carries its vote share and the shared expired flag.
        val items = poll.questions.map { question ->
            PollItemViewData(
                question,
                poll.getVoteShare(question),
                pollExpired
            )
        }

        pollUiData.postValue(
            PollWidgetUiData(
                poll,
                pollExpired,
                items
            )
        )
    }

    /**
     * The four setters copy the current state with one flag changed. With no state yet, they post
     * null.
     */
    private fun setSocialBusy(isProcessing: Boolean) {
        this.socialState.postValue(
            this.socialState.value?.copy(
                busyProgressVisible = isProcessing,
            )
        )
    }

    private fun setLikeBusy(isLikeProgress: Boolean) {
        this.socialState.postValue(
            this.socialState.value?.copy(
                likeProgressVisible = isLikeProgress,
            )
        )
    }

    private fun setBookmarkBusy(isBookmarkProgress: Boolean) {
        this.socialState.postValue(
            this.socialState.value?.copy(
                bookmarkProgressVisible = isBookmarkProgress,
            )
        )
    }

    private fun setShareBusy(isShareProgress: Boolean) {
        this.socialState.postValue(
            this.socialState.value?.copy(
                shareProgressVisible = isShareProgress,
            )
        )
    }

    private fun onLikeClick(
        post: Post,
        currentState: SocialState,
    ) {
        val postId = post.id

        // Uses the general busy flag, which is separate from the like, share and bookmark flags.
        if (currentState.busyProgressVisible) {
            messages.postValue(
                MessagePipe.Message.TextMessage(
                    application.getString(R.string.action_in_progress)
                )
            )
        } else {
            setSocialBusy(true)

            // No scheduler is set here either. A successful refresh re-renders the post, and that
            // also replaces the busy flag.
            disposables += postsRepository.getPostSummary(postId).subscribeBy(
                onError = { error ->
                    setSocialBusy(false)
                    Timber.Forest.e(error)
                },
                onSuccess = { updatedPost ->
                    renderPost(updatedPost, editedFlag)
                    if (updatedPost.shouldNotify()) {
                        // The success snackbar is shown only when the refreshed post asks for a
                        // notification.
                        messages.postValue(
                            MessagePipe.Message.TextMessage(
                                application.getString(R.string.post_action_success),
                                MessagePipe.SnackBarStyle.POST_TINT
                            )
                        )
                    }
                }
            )
        }
    }

    /**
     * An all-null instance is the empty state posted after the menu event has been consumed.
     */
    data class OnLoadMoreMenu(
        val showProgress: Boolean? = null,
        val menuItems: List<ThemedPopupMenu.Item>? = null,
        val onConsumed: (() -> Unit)? = null
    )

    /**
     * The all-null default is the consumed state posted by onConsumed once the share sheet has
     * been handled.
     */
    data class OnShare(
        val title: String? = null,
        val content: String? = null,
        val link: String? = null,
        val onConsumed: (() -> Unit)? = null
    )

    private fun selectPollVote(answerId: String) {
        /**
         * The answer id is passed to getPollForPost as it stands. Any failure is shown through the
         * shared messages holder.
         */
        disposables += postsRepository.getPollForPost(answerId).subscribeBy(
            onError = { cause -> showErrorMessage(cause) },
            onSuccess = { poll -> applyPollUpdate(poll) }
        )
    }

}

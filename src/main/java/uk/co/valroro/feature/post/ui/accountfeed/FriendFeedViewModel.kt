/*
 * Backs another member's profile screen. On creation it fetches the member and their badges on the
 * io scheduler, while the member's posts load through a pager over WallPostPagingSource once
 * pagingLiveData is observed. Each Rx result goes through on(id), which wraps one of the
 * companion's id constants in a FriendFeedViewModelFunction; the companion's static handlers then
 * post LiveData, emit events or show errors. Sending, accepting, ignoring or cancelling a request,
 * following, unfollowing and removing a friend each run the request and then refetch the member,
 * so the header is rebuilt from the server's relationship. All subscriptions share one
 * CompositeDisposable, cleared in onCleared.
 */
package uk.co.valroro.feature.post.ui.accountfeed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.account.domain.BadgesResponse
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.account.domain.FriendAccountRepository
import uk.co.valroro.feature.account.domain.FriendRequestsRepository
import uk.co.valroro.feature.account.domain.Relationship
import uk.co.valroro.feature.account.domain.ReportUserRequest
import uk.co.valroro.feature.account.domain.SendRequestError
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.message.data.Conversation
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.domain.GetPosts
import uk.co.valroro.feature.post.domain.WallType
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.feature.post.ui.common.showError
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource
import uk.co.valroro.feature.post.ui.widgets.account.WidgetCustomField
import uk.co.valroro.lib.design.popup.ThemedPopupMenu

/**
 * Another member's profile: the member, the header state derived from the relationship, badges,
 * custom fields and the member's posts. The member id comes from FriendFeedFragment's arguments.
 */
@HiltViewModel
class FriendFeedViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val friendAccountRepository: FriendAccountRepository,
    private val friendRequestsRepository: FriendRequestsRepository,
    private val accountRepository: AccountRepository,
    private val getConfiguration: GetConfiguration,
    private val widgetCustomFieldFactory: WidgetCustomField.Factory,
    private val startConversationWith: StartConversation,
    private val getPosts: GetPosts,
    private val wallItemFactory: WallItem.Factory,
) : ViewModel(), MessagePipe.Holder {

    /**
     * [menuItems] are the items of the header's dot menu; empty on one's own profile.
     */
    data class Header(
        val friend: Friend,
        val canSendMessage: Boolean,
        val canAddAsFriend: Boolean,
        val canFollow: Boolean,
        val menuItems: List<ThemedPopupMenu.Item>,
    )

    /**
     * A badge to open on arrival (the badge key of the arguments). [onShown] replaces it with an
     * empty one, so it is shown only once.
     */
    data class OnShowBadge(
        val badge: Badge? = null,
        val onShown: (() -> Unit)? = null,
    )

    /**
     * checkNotNull throws IllegalStateException when the argument is missing, so the ViewModel
     * cannot be created without a member id.
     */
    val userId: String = checkNotNull(savedStateHandle.get<String>(FriendFeedFragment.ARG_USER_ID))
    /**
     * An absent argument means false, so no friend request is sent automatically.
     */
    private val requestFriendshipOnStart: Boolean =
        savedStateHandle.get<Boolean>(FriendFeedFragment.ARG_REQUEST_FRIENDSHIP_ON_START) ?: false
    /**
     * Null means no badge is opened on arrival; see onBadgesLoaded.
     */
    private val badgeKey: String? = savedStateHandle.get<String>(FriendFeedFragment.ARG_BADGE_KEY)

    /**
     * The same pipe is given to the paging source and to showError, so post errors and action
     * errors reach the screen through one channel.
     */
    override val messagePipe: MessagePipe = MessagePipe.create()

    /**
     * Every writer below uses postValue, not setValue, because the Rx callbacks run on an io
     * thread: there is no observeOn, so they stay on the subscribeOn scheduler.
     */
    private val friendData = MutableLiveData<Friend>()
    private val headerData = MutableLiveData<Header>()
    private val badgesData = MutableLiveData<List<Badge>>()
    private val onShowBadgeData = MutableLiveData<OnShowBadge?>()
    private val customFieldsData = MutableLiveData<WidgetCustomField.Data>()

    /**
     * Set once, when the member first loads; later reloads only update [headerLiveData].
     */
    val friendLiveData: LiveData<Friend> = friendData
    val headerLiveData: LiveData<Header> = headerData
    val badgesLiveData: LiveData<List<Badge>> = badgesData
    val onShowBadgeLiveData: LiveData<OnShowBadge?> = onShowBadgeData
    val customFieldsLiveData: LiveData<WidgetCustomField.Data> = customFieldsData

    /**
     * PublishSubjects deliver only to current subscribers, so an event emitted while the screen is
     * not subscribed is lost; emissions arrive on the io thread that produced them.
     */
    val toastEvents: PublishSubject<String> = PublishSubject.create()
    val openConversationEvents: PublishSubject<Conversation> = PublishSubject.create()
    val notificationsDialogEvents: PublishSubject<String> = PublishSubject.create()
    val navigateBackEvents: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Holds the latest source the Pager's factory created, so refresh can invalidate it; it stays
     * null until the pager first loads.
     */
    private var pagingSource: WallPostPagingSource? = null

    /**
     * The factory runs again after each invalidation and replaces pagingSource; cachedIn keeps
     * loaded pages for the life of viewModelScope.
     */
    val pagingLiveData: LiveData<PagingData<WallItem>> = Pager(
        PagingConfig(pageSize = 10, enablePlaceholders = false)
    ) {
        WallPostPagingSource(getPosts, WallType.Account(userId), wallItemFactory, messagePipe.message)
            .also { pagingSource = it }
    }.liveData.cachedIn(viewModelScope)

    private val disposables = CompositeDisposable()
    /**
     * Guarded by synchronized(this) in onFriendLoaded, so the automatic friend request is sent at
     * most once.
     */
    private var friendRequested = false

    /**
     * Only the member and badges load here; posts wait until pagingLiveData is observed.
     */
    init {
        loadFriend()
        loadBadges()
    }

    /**
     * Reloads the header, badges and the posts from their first page.
     */
    fun refresh() {
        loadFriend()
        loadBadges()
        pagingSource?.invalidate()
    }

    /**
     * These three need a pending request id from the loaded header; without one, withFriendRequest
     * returns and nothing happens.
     */
    fun acceptFriendRequest() = withFriendRequest(friendRequestsRepository::acceptRequest, ACCEPT_FRIEND, HANDLE_ACCEPT_ERROR)

    fun ignoreFriendRequest() = withFriendRequest(friendRequestsRepository::ignoreRequest, IGNORE_FRIEND, HANDLE_IGNORE_ERROR)

    fun cancelFriendRequest() = withFriendRequest(friendRequestsRepository::cancelRequest, CANCEL_FRIEND_REQUEST, HANDLE_CANCEL_REQUEST_ERROR)

    /**
     * sendFriendRequest2 yields an element, which ignoreElement drops so runAndReload can chain
     * the refetch. userId must parse as a Long: toLong() runs before the stream is built, so a
     * non-numeric id throws here rather than reaching the error handler.
     */
    fun sendFriendRequest() = runAndReload(
        friendRequestsRepository.sendFriendRequest2(userId.toLong()).ignoreElement(), SEND_FRIEND_REQUEST, HANDLE_SEND_REQUEST_ERROR
    )

    /**
     * Follow and unfollow share one error handler; success reloads the header like a plain load.
     */
    fun follow() = runAndReload(friendRequestsRepository.followUser2(userId), LOAD_FRIEND, HANDLE_FOLLOW_ERROR)

    fun unfollow() = runAndReload(friendRequestsRepository.unfollowUser2(userId), LOAD_FRIEND, HANDLE_FOLLOW_ERROR)

    /**
     * A failure goes to handleCancelError, whose comment covers removing a friend.
     */
    fun removeFriend() = runAndReload(friendRequestsRepository.unfriendUser(userId), LOAD_FRIEND, HANDLE_CANCEL_ERROR)

    /**
     * Blocking leaves the profile: the member's content is hidden from now on.
     */
    fun blockUser() {
        // Nothing is reloaded after blocking, because the screen is left through
        // navigateBackEvents.
        friendRequestsRepository.ignoreUser2(userId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = on(HANDLE_MESSAGE_ERROR),
                onComplete = {
                    toastEvents.onNext(application.getString(R.string.friend_feed_blocked))
                    navigateBackEvents.onNext(Unit)
                }
            )
            .addTo(disposables)
    }

    /**
     * With [ReportUserRequest.block] the member is blocked as well once the report is sent.
     */
    fun reportUser(request: ReportUserRequest) {
        // blockUser starts only after the report completes, so a failed report blocks no one.
        friendRequestsRepository.reportUser2(request)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = on(HANDLE_MESSAGE_ERROR),
                onComplete = {
                    toastEvents.onNext(application.getString(R.string.friend_feed_reported))
                    if (request.block) blockUser()
                }
            )
            .addTo(disposables)
    }

    fun startConversation() {
        // Its success value, the conversation, goes to the START_CONVERSATION handler, which hands
        // it to openConversationEvents.
        startConversationWith(userId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = on(HANDLE_START_CHAT_ERROR), onSuccess = on(START_CONVERSATION))
            .addTo(disposables)
    }

    /** The FriendFeedViewModelFunction [id] picks, as a callback of a stream's results. */
    private fun on(id: Int): (Any) -> Unit {
        // A new function object is built on each call, one per subscription.
        val function = FriendFeedViewModelFunction(this, id)
        return { function.invoke(it) }
    }

    private fun withFriendRequest(action: (Long) -> Completable, onFriend: Int, onFailure: Int) {
        // Returns early when the header is not loaded yet or the member has no friend request.
        val requestId = headerData.value?.friend?.friendRequest?.id ?: return
        runAndReload(action(requestId), onFriend, onFailure)
    }

    /** Runs [action], then reloads the member for the FriendFeedViewModelFunction [onFriend]; [onFailure] takes an error. */
    private fun runAndReload(action: Completable, onFriend: Int, onFailure: Int) {
        // andThen subscribes to the refetch only after the action completes. If the action fails,
        // the refetch is skipped; errors from either step reach onFailure.
        action.andThen(friendAccountRepository.fetchFriendAccount(userId))
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = on(onFailure), onSuccess = on(onFriend))
            .addTo(disposables)
    }

    private fun loadFriend() {
        friendAccountRepository.fetchFriendAccount(userId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = on(HANDLE_LOAD_FRIEND_ERROR), onSuccess = on(LOAD_FRIEND))
            .addTo(disposables)
    }

    /**
     * Runs for the first load and every reload, from the companion's friend handlers.
     */
    private fun onFriendLoaded(friend: Friend) {
        // The member and custom fields are set only on the first load; a reload changes only the
        // header.
        if (friendData.value == null) {
            friendData.postValue(friend)
            loadCustomFields(friend)
        }
        // The header is posted on every load, so buttons and spinners follow the latest
        // relationship.
        headerData.postValue(headerFor(friend))
        // The arguments may ask to send a friend request as soon as the profile opens.
        val sendNow = synchronized(this) {
            (requestFriendshipOnStart && !friendRequested && friend.relationship == Relationship.NO_RELATION)
                .also { if (it) friendRequested = true }
        }
        // Example: with the flag set and NO_RELATION, the first load sends the request. The reload
        // after it calls this again, but friendRequested is already true, so no second request
        // goes out.
        if (sendNow) {
            sendFriendRequest()
        }
    }

    /**
     * Builds the header's buttons and menu from the relationship alone.
     */
    private fun headerFor(friend: Friend): Header {
        val isSelf = friend.relationship == Relationship.SELF
        // A FRIEND gets three menu items; any other member who is not self gets two, without the
        // remove item.
        val menuItems = if (isSelf) emptyList() else listOfNotNull(
            ThemedPopupMenu.Item(R.id.L, application.getString(R.string.friend_feed_menu_remove_friend))
                .takeIf { friend.relationship == Relationship.FRIEND },
            ThemedPopupMenu.Item(R.id.O, application.getString(R.string.friend_feed_menu_block)),
            ThemedPopupMenu.Item(R.id.P, application.getString(R.string.friend_feed_menu_report)),
        )
        // Messaging needs no block in either direction; adding needs NO_RELATION; following is
        // offered to anyone but self.
        return Header(
            friend = friend,
            canSendMessage = !isSelf && !friend.blockedMe && !friend.blockedByMe,
            canAddAsFriend = friend.relationship == Relationship.NO_RELATION,
            canFollow = !isSelf,
            menuItems = menuItems,
        )
    }

    private fun loadBadges() {
        // A failure goes to handleHeaderError, which only logs it.
        accountRepository.fetchBadges(userId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = on(HANDLE_HEADER_ERROR), onSuccess = on(HANDLE_BADGES_RESPONSE))
            .addTo(disposables)
    }

    private fun onBadgesLoaded(response: BadgesResponse) {
        // The list is posted even when empty; a badge to open is looked up only when the arguments
        // gave a key.
        badgesData.postValue(response.badges)
        val key = badgeKey ?: return
        // The match ignores case, so a key "gold" opens a badge whose keyValue is "GOLD". The
        // first match wins, and no match posts nothing.
        response.badges.firstOrNull { it.keyValue.equals(key, ignoreCase = true) }?.let { badge ->
            onShowBadgeData.postValue(OnShowBadge(badge) { onShowBadgeData.postValue(OnShowBadge()) })
        }
    }

    private fun loadCustomFields(friend: Friend) {
        // take(1) uses only the first configuration, so each call posts at most one custom fields
        // value. Failures are only logged.
        accountRepository.fetchCustomUserFields()
            .flatMapObservable { userFields ->
                getConfiguration().take(1).map { configuration -> customFieldsFor(userFields, friend, configuration) }
            }
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { Timber.e(it, "loadCustomFields()") }, onNext = customFieldsData::postValue)
            .addTo(disposables)
    }

    private fun customFieldsFor(
        userFields: List<uk.co.valroro.feature.account.domain.CustomUserField>,
        friend: Friend,
        configuration: Configuration
    ): WidgetCustomField.Data = widgetCustomFieldFactory.create(
        userData = userFields,
        accountCustomFields = friend.customValues,
        socialIcons = configuration.socialIcons
    )

    /**
     * Shared by most error handlers: logs, shows the error through the message pipe and reposts
     * the header.
     */
    private fun onError(error: Throwable) {
        Timber.e(error)
        showError(messagePipe.message, error)
        // The header is posted again so the buttons' spinners stop.
        headerData.value?.let(headerData::postValue)
    }

    override fun onCleared() {
        // Disposes every pending request, so no callback posts into a cleared ViewModel.
        disposables.clear()
    }

    /** The handlers FriendFeedViewModelFunction runs, by its ids. */
    companion object {
        /**
         * The values only need to be distinct; each is passed to on() and pairs a stream result
         * with one handler below.
         */
        private const val ACCEPT_FRIEND = 0
        private const val HANDLE_ACCEPT_ERROR = 1
        private const val IGNORE_FRIEND = 2
        private const val HANDLE_IGNORE_ERROR = 5
        private const val HANDLE_CANCEL_ERROR = 6
        private const val CANCEL_FRIEND_REQUEST = 7
        private const val HANDLE_CANCEL_REQUEST_ERROR = 8
        private const val SEND_FRIEND_REQUEST = 9
        private const val HANDLE_SEND_REQUEST_ERROR = 10
        private const val HANDLE_START_CHAT_ERROR = 11
        private const val HANDLE_MESSAGE_ERROR = 12
        private const val HANDLE_HEADER_ERROR = 13
        private const val START_CONVERSATION = 14
        private const val LOAD_FRIEND = 15
        private const val HANDLE_LOAD_FRIEND_ERROR = 16
        private const val HANDLE_FOLLOW_ERROR = 17
        private const val HANDLE_BADGES_RESPONSE = 18

        // A friend request answered (accepted, ignored, cancelled) or sent: the member as reloaded after it.
        @JvmStatic
        fun acceptFriend(viewModel: FriendFeedViewModel, friend: Friend): Any = viewModel.onFriendLoaded(friend)

        @JvmStatic
        fun ignoreFriend(viewModel: FriendFeedViewModel, friend: Friend): Any = viewModel.onFriendLoaded(friend)

        @JvmStatic
        fun cancelFriendRequest(viewModel: FriendFeedViewModel, friend: Friend): Any = viewModel.onFriendLoaded(friend)

        @JvmStatic
        fun sendFriendRequest(viewModel: FriendFeedViewModel, friend: Friend): Any = viewModel.onFriendLoaded(friend)

        @JvmStatic
        fun loadFriend(viewModel: FriendFeedViewModel, friend: Friend): Any = viewModel.onFriendLoaded(friend)

        /**
         * Each error handler below that calls onError gets logging, a message and the header
         * repost.
         */
        @JvmStatic
        fun handleAcceptError(viewModel: FriendFeedViewModel, error: Throwable): Any = viewModel.onError(error)

        @JvmStatic
        fun handleIgnoreError(viewModel: FriendFeedViewModel, error: Throwable): Any = viewModel.onError(error)

        /** Removing a friend (cancelling the friendship) failed. */
        @JvmStatic
        fun handleCancelError(viewModel: FriendFeedViewModel, error: Throwable): Any = viewModel.onError(error)

        @JvmStatic
        fun handleCancelRequestError(viewModel: FriendFeedViewModel, error: Throwable): Any = viewModel.onError(error)

        @JvmStatic
        fun handleLoadFriendError(viewModel: FriendFeedViewModel, error: Throwable): Any = viewModel.onError(error)

        @JvmStatic
        fun handleFollowError(viewModel: FriendFeedViewModel, error: Throwable): Any = viewModel.onError(error)

        /** Blocking or reporting failed: the error is shown as a message. */
        @JvmStatic
        fun handleMessageError(viewModel: FriendFeedViewModel, error: Throwable): Any = viewModel.onError(error)

        @JvmStatic
        fun handleStartChatError(viewModel: FriendFeedViewModel, error: Throwable): Any = viewModel.onError(error)

        /** The one-to-one conversation the message button asked for: the screen opens it. */
        @JvmStatic
        fun startConversation(viewModel: FriendFeedViewModel, conversation: Conversation): Any =
            viewModel.openConversationEvents.onNext(conversation)

        /** Opening a conversation is starting it (the server reuses the one that exists). */
        @JvmStatic
        fun openConversation(viewModel: FriendFeedViewModel, conversation: Conversation): Any =
            startConversation(viewModel, conversation)

        /**
         * Failing to open a conversation is handled like failing to start one.
         */
        @JvmStatic
        fun handleOpenConversationError(viewModel: FriendFeedViewModel, error: Throwable): Any =
            handleStartChatError(viewModel, error)

        /** The badges are the header's: their failure is only logged. */
        @JvmStatic
        fun handleHeaderError(viewModel: FriendFeedViewModel, error: Throwable): Any = Timber.e(error)

        /**
         * The response goes to onBadgesLoaded, which posts the badges and any badge to open.
         */
        @JvmStatic
        fun handleBadgesResponse(viewModel: FriendFeedViewModel, response: BadgesResponse): Any =
            viewModel.onBadgesLoaded(response)

        /**
         * A friend request the member's settings refuse is explained in a dialog pointing to the
         * notification settings; every other failure is a plain error message.
         */
        @JvmStatic
        fun handleSendRequestError(viewModel: FriendFeedViewModel, error: Throwable): Any = with(viewModel) {
            if (error is SendRequestError && error.code == SendRequestError.Code.DISABLED) {
                // The display name is empty when the header has not loaded yet.
                notificationsDialogEvents.onNext(headerData.value?.friend?.displayName.orEmpty())
                // This path skips onError, so the reload is what reposts the header and stops the
                // spinners.
                loadFriend()
            } else {
                // Any other error, including other SendRequestError codes, becomes a plain error
                // message.
                onError(error)
            }
        }
    }
}

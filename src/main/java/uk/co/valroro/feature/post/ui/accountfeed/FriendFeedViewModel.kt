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

    val userId: String = checkNotNull(savedStateHandle.get<String>(FriendFeedFragment.ARG_USER_ID))
    private val requestFriendshipOnStart: Boolean =
        savedStateHandle.get<Boolean>(FriendFeedFragment.ARG_REQUEST_FRIENDSHIP_ON_START) ?: false
    private val badgeKey: String? = savedStateHandle.get<String>(FriendFeedFragment.ARG_BADGE_KEY)

    override val messagePipe: MessagePipe = MessagePipe.create()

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

    val toastEvents: PublishSubject<String> = PublishSubject.create()
    val openConversationEvents: PublishSubject<Conversation> = PublishSubject.create()
    val notificationsDialogEvents: PublishSubject<String> = PublishSubject.create()
    val navigateBackEvents: PublishSubject<Unit> = PublishSubject.create()

    private var pagingSource: WallPostPagingSource? = null

    val pagingLiveData: LiveData<PagingData<WallItem>> = Pager(
        PagingConfig(pageSize = 10, enablePlaceholders = false)
    ) {
        WallPostPagingSource(getPosts, WallType.Account(userId), wallItemFactory, messagePipe.message)
            .also { pagingSource = it }
    }.liveData.cachedIn(viewModelScope)

    private val disposables = CompositeDisposable()
    private var friendRequested = false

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

    fun acceptFriendRequest() = withFriendRequest(friendRequestsRepository::acceptRequest)

    fun ignoreFriendRequest() = withFriendRequest(friendRequestsRepository::ignoreRequest)

    fun cancelFriendRequest() = withFriendRequest(friendRequestsRepository::cancelRequest)

    fun sendFriendRequest() {
        friendRequestsRepository.sendFriendRequest2(userId.toLong())
            .ignoreElement()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = ::onSendRequestError, onComplete = ::loadFriend)
            .addTo(disposables)
    }

    fun follow() = runAndReload(friendRequestsRepository.followUser2(userId))

    fun unfollow() = runAndReload(friendRequestsRepository.unfollowUser2(userId))

    fun removeFriend() = runAndReload(friendRequestsRepository.unfriendUser(userId))

    /**
     * Blocking leaves the profile: the member's content is hidden from now on.
     */
    fun blockUser() {
        friendRequestsRepository.ignoreUser2(userId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = ::onError,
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
        friendRequestsRepository.reportUser2(request)
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = ::onError,
                onComplete = {
                    toastEvents.onNext(application.getString(R.string.friend_feed_reported))
                    if (request.block) blockUser()
                }
            )
            .addTo(disposables)
    }

    fun startConversation() {
        startConversationWith(userId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = ::onError, onSuccess = openConversationEvents::onNext)
            .addTo(disposables)
    }

    private fun withFriendRequest(action: (Long) -> Completable) {
        val requestId = headerData.value?.friend?.friendRequest?.id ?: return
        runAndReload(action(requestId))
    }

    private fun runAndReload(action: Completable) {
        action.subscribeOn(Schedulers.io())
            .subscribeBy(onError = ::onError, onComplete = ::loadFriend)
            .addTo(disposables)
    }

    private fun loadFriend() {
        friendAccountRepository.fetchFriendAccount(userId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = ::onError, onSuccess = ::onFriendLoaded)
            .addTo(disposables)
    }

    private fun onFriendLoaded(friend: Friend) {
        if (friendData.value == null) {
            friendData.postValue(friend)
            loadCustomFields(friend)
        }
        headerData.postValue(headerFor(friend))
        // The arguments may ask to send a friend request as soon as the profile opens.
        if (requestFriendshipOnStart && !friendRequested && friend.relationship == Relationship.NO_RELATION) {
            friendRequested = true
            sendFriendRequest()
        }
    }

    private fun headerFor(friend: Friend): Header {
        val isSelf = friend.relationship == Relationship.SELF
        val menuItems = if (isSelf) emptyList() else listOfNotNull(
            ThemedPopupMenu.Item(R.id.L, application.getString(R.string.friend_feed_menu_remove_friend))
                .takeIf { friend.relationship == Relationship.FRIEND },
            ThemedPopupMenu.Item(R.id.O, application.getString(R.string.friend_feed_menu_block)),
            ThemedPopupMenu.Item(R.id.P, application.getString(R.string.friend_feed_menu_report)),
        )
        return Header(
            friend = friend,
            canSendMessage = !isSelf && !friend.blockedMe && !friend.blockedByMe,
            canAddAsFriend = friend.relationship == Relationship.NO_RELATION,
            canFollow = !isSelf,
            menuItems = menuItems,
        )
    }

    private fun loadBadges() {
        accountRepository.fetchBadges(userId)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { Timber.e(it) }, onSuccess = ::onBadgesLoaded)
            .addTo(disposables)
    }

    private fun onBadgesLoaded(response: BadgesResponse) {
        badgesData.postValue(response.badges)
        val key = badgeKey ?: return
        response.badges.firstOrNull { it.keyValue.equals(key, ignoreCase = true) }?.let { badge ->
            onShowBadgeData.postValue(OnShowBadge(badge) { onShowBadgeData.postValue(OnShowBadge()) })
        }
    }

    private fun loadCustomFields(friend: Friend) {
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
     * A friend request the member's settings refuse is explained in a dialog pointing to the
     * notification settings; every other failure is a plain error message.
     */
    private fun onSendRequestError(error: Throwable) {
        if (error is SendRequestError && error.code == SendRequestError.Code.DISABLED) {
            notificationsDialogEvents.onNext(headerData.value?.friend?.displayName.orEmpty())
            loadFriend()
        } else {
            onError(error)
        }
    }

    private fun onError(error: Throwable) {
        Timber.e(error)
        showError(messagePipe.message, error)
        // The header is posted again so the buttons' spinners stop.
        headerData.value?.let(headerData::postValue)
    }

    override fun onCleared() {
        disposables.clear()
    }
}

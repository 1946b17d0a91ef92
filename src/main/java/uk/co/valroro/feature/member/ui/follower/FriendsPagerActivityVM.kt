/*
 * Holds the state of a two-list friends screen: who a user follows, who follows them, and the
 * results of friend-request actions. The target user id and name come from the SavedStateHandle,
 * or from the signed-in account once ObserveAccount emits. loadFriendLists subscribes to the
 * repository's list streams and posts their emissions to followingLive and followedLive, while
 * refresh and the loadNext methods only start loads and keep their Disposables. Every subscription
 * goes into one CompositeDisposable, which the screen clears on pause and which is disposed when
 * the ViewModel is cleared.
 */
package uk.co.valroro.feature.member.ui.follower

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.account.domain.FriendContext
import uk.co.valroro.feature.account.domain.FriendRequestsRepository
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.member.data.FriendsAndFollowingsRepository

@HiltViewModel
class FriendsPagerActivityVM @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val friendsAndFollowingsRepository: FriendsAndFollowingsRepository,
    private val friendRequestsRepository: FriendRequestsRepository,
    observeAccount: ObserveAccount
) : ViewModel() {

    /**
     * Stays null until setupFriendInfo finds values in the saved state or the account loads, and
     * userIdOrThrow and usernameOrThrow fail while they are null.
     */
    private var userId: Long? = null
    private var username: String? = null

    val accountIdLive = MutableLiveData<Long>()

    val followedLive = MutableLiveData<EndlessList<FriendContext>>()
    val followingLive = MutableLiveData<EndlessList<FriendContext>>()

    val followResult = MutableLiveData<Result<Long>>()
    val friendResult = MutableLiveData<Result<Friend>>()
    private val disposables = CompositeDisposable()

    init {
        // Set synchronously so observers see an empty NotReady list before any page loads; later
        // updates use postValue, which may be called from any thread.
        followedLive.value = EndlessList.NotReady(listOf())
        followingLive.value = EndlessList.NotReady(listOf())

        // Only the error terminal is handled: values on this stream are ignored, and a failure is
        // only logged.
        friendsAndFollowingsRepository.errors
            .subscribeBy(onError = { logFriendsError(it) })
            .addTo(disposables)
        // take(1) keeps only the first account emission, and firstOrError turns a stream that
        // completes without one into an error, which is logged.
        observeAccount()
            .take(1)
            .firstOrError()
            .subscribeBy(
                onSuccess = { onAccountLoaded(this, it) },
                onError = { logAccountError(it) }
            )
            .addTo(disposables)
    }

    /**
     * Each call adds two more subscriptions to disposables; the fragment clears them in onPause
     * before calling this again in onResume.
     */
    fun loadFriendLists() {
        friendsAndFollowingsRepository.getFollowingUsers()
            .subscribeBy(
                onNext = { onFollowingLoaded(this, it) },
                onError = { logFollowingsError(it) }
            )
            .addTo(disposables)
        friendsAndFollowingsRepository.getFollowedUsers()
            .subscribeBy(
                onNext = { onFollowedLoaded(this, it) },
                onError = { logFollowedError(it) }
            )
            .addTo(disposables)
    }

    /**
     * The parameter shadows the userId property, so the success value posted to followResult is
     * the id passed in, not the screen's user.
     */
    fun cancelFriendRequest(userId: Long){
        friendRequestsRepository.cancelRequest(userId).subscribeBy(
            onError = { onFollowResultError(this, it) },
            onComplete = { onFollowResult(this, userId) }
        ).addTo(disposables)
    }

    /**
     * clear disposes the current subscriptions but leaves the composite usable, unlike dispose in
     * onCleared, after which anything added is disposed at once.
     */
    fun clearSubscriptions() {
        disposables.clear()
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        const val USER_ID_KEY = "USER_ID"
        const val USERNAME_KEY = "USERNAME"

        private fun logFriendsError(error: Throwable) {
            Timber.e(error, "Error loading friends")
        }

        /**
         * Saved-state values win over the account: opened with USER_ID 42 and account id 7, userId
         * becomes 42 and accountIdLive gets 7, and opened without USER_ID, userId becomes 7.
         */
        private fun onAccountLoaded(vm:FriendsPagerActivityVM, account: Account) {
            vm.accountIdLive.postValue(account.id.toLong())
            vm.userId = vm.savedStateHandle.get<Long>(FriendsPagerActivityVM.Companion.USER_ID_KEY)?: account.id.toLong()
            vm.username = vm.savedStateHandle.get<String>(FriendsPagerActivityVM.Companion.USERNAME_KEY)?: account.username
        }

        private fun logAccountError(error: Throwable) {
            Timber.e(error, "Error loading account")
        }

        private fun logFollowingsError(error: Throwable) {
            Timber.e(error, "failed to load followings")
        }

        private fun onFollowedLoaded(vm:FriendsPagerActivityVM, followedUsers: EndlessList<FriendContext>) {
            vm.followedLive.postValue(followedUsers)
        }

        private fun logFollowedError(error: Throwable) {
            Timber.e(error, "failed to load followed")
        }

        private fun onFollowingLoaded(vm:FriendsPagerActivityVM, followingUsers: EndlessList<FriendContext>) {
            vm.followingLive.postValue(followingUsers)
        }

        private fun onFollowResultError(vm:FriendsPagerActivityVM, error: Throwable) {
            vm.followResult.postValue(Result.failure(error))

        }

        private fun onFollowResult(vm:FriendsPagerActivityVM, friendUserId:Long) {
            vm.followResult.postValue(Result.success(friendUserId))

        }

        private fun onFriendResult(vm:FriendsPagerActivityVM,friend: Friend) {
            vm.friendResult.postValue(Result.success(friend))
        }

        private fun onFriendResultError(vm:FriendsPagerActivityVM,error: Throwable) {
            vm.friendResult.postValue(Result.failure(error))
        }
    }

    /**
     * Only the returned Disposable is kept here; followedLive is updated only by the
     * getFollowedUsers subscription made in loadFriendLists.
     */
    fun loadNextFollowed() {
        disposables.add(friendsAndFollowingsRepository.loadNextFollowedPage())
    }

    fun loadNextFollowing() {
        disposables.add(friendsAndFollowingsRepository.loadNextFollowingPage())
    }

    /**
     * Both loads need userId, so this throws until the saved state or the loaded account has
     * supplied one.
     */
    fun refresh() {
        loadFollowing()
        loadFollowed()
    }

    fun loadFollowed() {
        disposables.add(friendsAndFollowingsRepository.loadFollowedUsers(userIdOrThrow()))
    }

    fun loadFollowing() {
        disposables.add(
            friendsAndFollowingsRepository
                .loadFollowingUsers(userIdOrThrow())
        )
    }

    fun userIdOrThrow() = requireNotNull(userId) {
        "Make sure to call setupFriendInfo in Fragment#onCreate()"
    }

    /** The member and name the screen was opened for; without them, the account's once it has loaded. */
    fun setupFriendInfo() {
        userId = userId ?: savedStateHandle.get<Long>(USER_ID_KEY)
        username = username ?: savedStateHandle.get<String>(USERNAME_KEY)
    }

    fun usernameOrThrow() = requireNotNull(username) {
        "Make sure to call setupFriendInfo in Fragment#onCreate()"
    }

    /**
     * Posts the Friend from a successful sendFriendRequest2 to friendResult, or the error as a
     * failure.
     */
    fun sendFriendRequest(userId:Long) {
        friendRequestsRepository.sendFriendRequest2(userId).subscribeBy(
            onSuccess = { onFriendResult(this, it) },
            onError = { onFriendResultError(this, it) }
        ).addTo(disposables)
    }

}

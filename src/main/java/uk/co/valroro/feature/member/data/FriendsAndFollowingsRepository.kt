/*
 * Loads the users a member follows and the users following them, a page at a time, from a Retrofit
 * service. Each response is paired with the friends-messaging flag from the first configuration
 * value and turned into FriendContext items. Each list has its own EndlessListManager, whose event
 * subject is exposed to observers. A first-page load replaces a list and stores its next cursor; a
 * next-page call reads that cursor and appends. Failures from either list go to one shared error
 * stream.
 */
package uk.co.valroro.feature.member.data

import androidx.annotation.CheckResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.account.domain.FriendContext
import uk.co.valroro.feature.configuration.domain.GetConfiguration

class FriendsAndFollowingsRepository @Inject constructor(
    private val friendMapper: FriendMapper,
    private val getConfiguration: GetConfiguration,
    private val retrofit: Provider<Retrofit>
) {
    /**
     * Each list keeps its own cursor and items, so paging one list never moves the other's cursor.
     */
    private val followedUsersManager: EndlessListManager<FriendContext> = EndlessListManagerImpl()
    private val followingUsersManager: EndlessListManager<FriendContext> = EndlessListManagerImpl()

    /**
     * A PublishSubject replays nothing, so a failure is seen only by observers subscribed before
     * it is emitted.
     */
    val errors: PublishSubject<BasicError> = PublishSubject.create()

    /**
     * Each access asks the provider for a Retrofit instance and builds a new service proxy from
     * it.
     */
    private val service: FriendsAndFollowingsServiceRetrofit
        get() = retrofit.get().create(FriendsAndFollowingsServiceRetrofit::class.java)

    /**
     * Each access builds a new Single from the first configuration value; if configuration
     * completes without a value, firstOrError fails and the load reports an error.
     */
    private val isFriendsMessagingEnabledFlag: Single<Boolean>
        get() = getConfiguration().take(1).firstOrError().map {
            it.friendsMessagingEnabled
        }

    private fun FriendsDto.mapWithMessagingEnabledFlag(): Single<Pair<FriendsDto, Boolean>> =
        isFriendsMessagingEnabledFlag.map { Pair(this, it) }

    /**
     * A null friends list gives an empty result, and every friend gets the same messaging flag.
     */
    private fun FriendsDto.toFriendContexts(isFriendsMessageEnabled: Boolean): List<FriendContext> =
        friends.orEmpty().map {
            FriendContext(friendMapper.transformFriend(it), isFriendsMessageEnabled)
        }

    // for followed users

    fun loadFollowedUsers(id: Long): Disposable =
        getFriendsFromWith(service.getFollowedUsers(id), followedUsersManager)

    fun loadNextFollowedPage(): Disposable {
        // With no cursor, no request is made and a handle that is already disposed is returned.
        val nextPageCursor = followedUsersManager.cursor ?: return Disposables.disposed()
        return getFriendsPageWith(service.nextPage(nextPageCursor), followedUsersManager)
    }

    fun getFollowedUsers(): Observable<EndlessList<FriendContext>> =
        followedUsersManager.eventSubject

    // for following users

    fun loadFollowingUsers(id: Long): Disposable =
        getFriendsFromWith(service.getFollowingUsers(id), followingUsersManager)

    fun loadNextFollowingPage(): Disposable {
        val nextPageCursor = followingUsersManager.cursor ?: return Disposables.disposed()
        return getFriendsPageWith(service.nextPage(nextPageCursor), followingUsersManager)
    }

    fun getFollowingUsers(): Observable<EndlessList<FriendContext>> =
        followingUsersManager.eventSubject

    // common

    @CheckResult private fun getFriendsFromWith(
        source: Single<FriendsDto>,
        listManager: EndlessListManager<FriendContext>
    ): Disposable =
        source.flatMap { it.mapWithMessagingEnabledFlag() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy (
                onSuccess = {
                    listManager.loadFromCursor(it.first.meta?.nextCursor, it.first.toFriendContexts(it.second))
                },
                onError = {
                    errors.onNext(BasicError(it))
                })

    /**
     * Unlike the first-page load, this marks the manager as loading when subscribed and appends
     * items instead of replacing them. Results arrive on the main thread.
     */
    @CheckResult private fun getFriendsPageWith(
        source: Single<FriendsDto>,
        listManager: EndlessListManager<FriendContext>
    ): Disposable =
        source.flatMap { it.mapWithMessagingEnabledFlag() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _ -> listManager.startLoading() }
            .subscribeBy(
                onSuccess = {
                    listManager.appendWithCursor(it.first.meta?.nextCursor, it.first.toFriendContexts(it.second))
                },
                onError = {
                    errors.onNext(BasicError(it))
                })
}

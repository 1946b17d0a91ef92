/*
 * Backs a group's wall screen: it works out which group to show, loads it, and exposes a paged
 * feed of wall items plus the results of membership actions as LiveData. The group key comes from
 * saved state or, if absent, from the home-screen configuration, and is written back so later
 * calls reuse it. Publishing a group sets its default sort type and then the group, and the paged
 * feed is rebuilt whenever either changes. Pages that contain posts may gain membership-request
 * and new-member widgets. Join, leave and cancel reload or republish the group on success and post
 * one-shot events on failure.
 */
package uk.co.valroro.feature.post.ui.groupfeed

import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData

import dagger.hilt.android.lifecycle.HiltViewModel

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles

import javax.inject.Inject

import kotlin.Pair
import kotlin.Result
import kotlin.Unit

import timber.log.Timber

import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.group.domain.FriendsWithTotalCount
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.GroupMembershipRequestsResponse
import uk.co.valroro.feature.group.domain.GroupsRepository
import uk.co.valroro.feature.group.domain.MembersRepository
import uk.co.valroro.feature.member.ui.groupInfo.MemberGroup
import uk.co.valroro.feature.post.domain.GetPosts
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.SortType
import uk.co.valroro.feature.post.domain.WallType
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.feature.post.ui.create.ProcessingPosts
import uk.co.valroro.feature.post.ui.wallfeed.WallPostPagingSource
import uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts
import uk.co.valroro.feature.post.ui.widgets.wall.group.request.GroupRequestMembershipWallWidgetVM
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidgetVM
import uk.co.valroro.lib.pagination.domain.Page

@HiltViewModel
class GroupFeedViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val configuration: GetConfiguration,
    private val groupUseCase: GetGroup,
    private val scheduledPostsChecker: HasScheduledPosts,
    private val membersRepository: MembersRepository,
    private val groupsRepository: GroupsRepository,
    private val postsUseCase: GetPosts,
    private val wallItemFactory: WallItem.Factory,
    private val memberGroupFactory: MemberGroup.Factory,
    private val processingPosts: ProcessingPosts,
) : ViewModel(), MessagePipe.Holder {

    /**
     * The two argument keys name the SavedStateHandle entries that hold the group key and the
     * current sort type; the slots are list indexes used when placing widgets among the posts.
     */
    companion object {
        const val GROUP_KEY_ARG = "ARG_GROUP_KEY"
        const val SORT_TYPE_ARG = "ARG_SORT_TYPE"
        private const val FIRST_SLOT = 0
        private const val SECOND_SLOT = 2
    }

    /**
     * Each event carries an onConsume callback that posts an all-null instance of the same class,
     * so the all-null value is the cleared state an observer should ignore.
     */
    data class OnJoinGroupRequest(
        val throwable: Throwable? = null,
        val onConsume: (() -> Unit)? = null,
    )

    data class OnCancelJoinGroupRequest(
        val done: Boolean? = null,
        val throwable: Throwable? = null,
        val onConsume: (() -> Unit)? = null,
    )

    data class OnLeaveGroupRequest(
        val group: Group? = null,
        val throwable: Throwable? = null,
        val onConsume: (() -> Unit)? = null,
    )

    /**
     * Created once per view model; the same pipe's message LiveData is handed to every wall item
     * and pager built here, so they all share one channel.
     */
    override val messagePipe = MessagePipe.create()

    /**
     * Private source that drives wallPagingData; groupResult mirrors it for observers and also
     * receives load failures.
     */
    private val groupData = MutableLiveData<Group>()
    val groupResult = MutableLiveData<Result<Group>>()
    val scheduledPostsResult = MutableLiveData<Result<Boolean>>()

    val joinGroupRequest = MutableLiveData<OnJoinGroupRequest>()
    val cancelJoinGroupRequest = MutableLiveData<OnCancelJoinGroupRequest>()
    val leaveGroupRequest = MutableLiveData<OnLeaveGroupRequest>()

    private val disposables = CompositeDisposable()
    private var sortType: SortType? = null
    private var pendingRefresh: Boolean? = null

    /**
     * Nested switchMaps build a new Pager each time the group or the saved sort type changes, so a
     * sort toggle discards the old paging stream instead of reusing it.
     */
    val wallPagingData: LiveData<PagingData<WallItem>> = groupData.switchMap { group ->
        savedStateHandle.getLiveData<SortType?>(SORT_TYPE_ARG).switchMap { type ->
            createGroupLiveData(group, type)
        }
    }

    val wallItems = MutableLiveData<List<WallItem>>()

    /**
     * Both subscriptions start at construction and each resolves the group key on its own.
     */
    init {
        loadGroup()
        observeProcessingPosts()
    }

    // Uses the saved group key, else the wall of the home screen navigation, and stores it
    private fun resolveGroupKey(): Single<String> =
        savedStateHandle.get<String>(GROUP_KEY_ARG).takeIf { !it.isNullOrBlank() }
            ?.let { Single.just(it) } ?: configuration()
            .take(1)
            .firstOrError()
            .map { configuration -> configuration.homeScreen }
            .flatMapMaybe { screen: Configuration.HomeScreen ->
                val navigation = screen.navigationItem
                // Only a WALL navigation yields a key; any other type gives an empty Maybe, which
                // toSingle turns into a NoSuchElementException error, so callers fail rather than
                // load a group.
                when (navigation.type) {
                    Configuration.Navigation.Type.WALL -> Maybe.fromCallable { navigation.wallId }
                    else -> Maybe.empty<String>()
                }
            }
            .toSingle()
            .flatMap { groupKey: String ->
                Single.fromCallable {
                    // Written on the main thread because SavedStateHandle updates any LiveData it
                    // has handed out for the key.
                    savedStateHandle[GROUP_KEY_ARG] = groupKey
                    groupKey
                }.subscribeOn(AndroidSchedulers.mainThread())
            }

    @UiThread
    private fun publishGroup(group: Group) {
        // The sort type is set before the group so that the pager built for the new group already
        // sees that group's default sort; publishing again, as after leaving, resets any toggled
        // sort.
        setSortType(if (group.isHottestDefault) SortType.HOTTEST else SortType.RECENT)

        groupData.value = group
        groupResult.value = Result.success(group)
    }

    private fun setSortType(type: SortType?) {
        sortType = type

        // Storing the type here also emits it through getSortTypeLiveData and the inner switchMap
        // of wallPagingData.
        savedStateHandle[SORT_TYPE_ARG] = type
    }

    /**
     * If the group lookup completes empty, neither callback runs and nothing is published.
     */
    private fun loadGroup() {
        resolveGroupKey().flatMapMaybe { groupKey ->
            groupUseCase(groupKey)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ group ->
            publishGroup(group)
        }, ::logLoadGroupError).also(disposables::add)
    }

    private fun logLoadGroupError(throwable: Throwable) {
        Timber.e(throwable, "Failed to loadGroup")
        // postValue because the error may arrive off the main thread.
        groupResult.postValue(Result.failure(throwable))
    }

    private fun observeProcessingPosts() {
        // Processing posts are streamed apart from the pager and land in wallItems, not in
        // wallPagingData.
        resolveGroupKey().flatMapObservable(::observeGroupPosts).subscribe({
            wallItems.postValue(it)
        }, ::logProcessingPostsError).also(disposables::add)
    }

    private fun logProcessingPostsError(throwable: Throwable) {
        Timber.e(throwable, "Error while observing processing posts")
    }

    /**
     * Keeps only posts whose groupKey matches, so posts being processed for other groups never
     * reach this wall.
     */
    private fun observeGroupPosts(groupKey: String) = processingPosts.observePosts()
        .map { posts ->
            posts.filter { post -> post.groupKey == groupKey }
                .map { filtered -> wallItemFactory.create(filtered, messagePipe().message) }
        }

    /**
     * Throws until resolveGroupKey has stored a key or one was passed in as an argument.
     */
    fun getGroupKey() =
        savedStateHandle.get<String>(GROUP_KEY_ARG) ?: throw IllegalArgumentException("Group key is required")

    /**
     * Returns the flag and clears it, so a requested refresh is seen once; null means none is
     * pending.
     */
    fun consumePendingRefresh(): Boolean? {
        val value = pendingRefresh
        pendingRefresh = null
        return value
    }

    @UiThread
    fun resetToRecent() {
        setSortType(SortType.RECENT)

        pendingRefresh = true
    }

    /**
     * A missing sort type stays null, which createGroupLiveData later treats as RECENT.
     */
    fun toggleSortType() {
        val new = when (loadSortType()) {
            SortType.RECENT -> SortType.HOTTEST
            SortType.HOTTEST -> SortType.RECENT
            else -> null
        }
        setSortType(new)
        pendingRefresh = true
    }

    private fun loadSortType() = savedStateHandle.get<SortType>(SORT_TYPE_ARG)

    fun getSortTypeLiveData() = savedStateHandle.getLiveData<SortType>(SORT_TYPE_ARG)

    fun joinGroup() {
        // On success the group is reloaded so membership fields reflect the join.
        resolveGroupKey().flatMapCompletable(membersRepository::joinGroup)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadGroup() }, { throwable ->
                joinGroupRequest.postValue(OnJoinGroupRequest(throwable, ::clearJoinGroupRequest))
            }).also(disposables::add)
    }

    private fun clearJoinGroupRequest() {
        joinGroupRequest.postValue(OnJoinGroupRequest())
    }

    fun leaveGroupMembership() {
        // Does nothing until a group has been published.
        val group = groupData.value ?: return
        // A private group is republished from the cached copy; other groups are fetched again by
        // id after leaving.
        val next =
            if (group.isPrivate) Maybe.just(group) else groupUseCase(group.id)
        val leave = membersRepository.leaveGroup(group.id)
        disposables.add(
            leave.andThen(next)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ leftGroup ->
                    publishGroup(leftGroup)
                    // The event carries the group as it stands after leaving, and onConsume clears
                    // it.
                    leaveGroupRequest.postValue(
                        OnLeaveGroupRequest(
                            group = leftGroup,
                            onConsume = ::clearLeaveGroupRequest
                        )
                    )
                }, { throwable ->
                    leaveGroupRequest.postValue(OnLeaveGroupRequest(throwable = throwable, onConsume = ::clearLeaveGroupRequest))
                })
        )
    }

    fun messagePipe(): MessagePipe {
        return messagePipe
    }

    fun cancelJoinGroupRequest() {
        // On success the group is reloaded; on failure a one-shot event is posted with a clearing
        // callback.
        resolveGroupKey().flatMapCompletable(membersRepository::cancelMembershipRequest).subscribe({
            loadGroup()
        }, { throwable ->
            cancelJoinGroupRequest.postValue(
                OnCancelJoinGroupRequest(
                    throwable = throwable, onConsume = ::clearCancelJoinRequest
                )
            )
        }).also(disposables::add)
    }

    /**
     * Disposes every subscription collected in disposables, including pending network calls.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun checkScheduledPosts() {
        // The resolved key is wrapped in HasScheduledPosts.Filter.Key and the Boolean answer is
        // posted as a Result.
        resolveGroupKey().flatMap { key ->
            scheduledPostsChecker(HasScheduledPosts.Filter.Key(key))
        }.subscribe({ scheduled -> scheduledPostsResult.postValue(Result.success(scheduled)) }, ::onCheckScheduledError).also { disposables.add(it) }
    }

    private fun onCheckScheduledError(throwable: Throwable) {
        Timber.e(throwable, "Failed to checkScheduledPosts")
        scheduledPostsResult.postValue(Result.failure(throwable))
    }

    private fun clearCancelJoinRequest() {
        cancelJoinGroupRequest.postValue(
            OnCancelJoinGroupRequest(
                done = null,
                throwable = null,
                onConsume = null
            )
        )
    }

    private fun clearLeaveGroupRequest() {
        leaveGroupRequest.postValue(
            OnLeaveGroupRequest(
                group = null,
                throwable = null,
                onConsume = null
            )
        )
    }

    /**
     * A null sort type falls back to RECENT; cachedIn ties the paging stream to this view model's
     * scope so it survives configuration changes.
     */
    private fun createGroupLiveData(
        group: Group,
        sortType: SortType?,
    ): LiveData<PagingData<WallItem>> =
        createWallPager(sortType ?: SortType.RECENT, group).liveData.cachedIn(this)

    private fun createWallPager(sortType: SortType, group: Group): Pager<String, WallItem> {
        // The message LiveData is captured once here, so every PagingSource this pager creates
        // after invalidation uses the same one.
        val message = messagePipe().message
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 58
            ),
            pagingSourceFactory = {
                createWallPagingSource(group, sortType, message)
            }
        )
    }

    /**
     * The source receives a loader for raw post pages and a transformer that turns each page into
     * wall items, with widgets added where applicable.
     */
    private fun createWallPagingSource(
        group: Group,
        sortType: SortType,
        messageData: MutableLiveData<MessagePipe.Message>,
    ) = WallPostPagingSource(
        { wallType -> getGroupPosts(group, wallType) },
        WallType.Group(group.id, sortType),
        wallItemFactory,
        messageData,
        { page -> toWallPage(page, messageData, group) }
    )

    // Closed or private groups show no posts to non-members
    private fun getGroupPosts(group: Group, type: WallType): Single<Page<Post>> =
        Single.defer<Page<Post>> {
            // Public, open groups load for everyone; private or closed groups load only for
            // members, and others get an empty page without a network call.
            if (!group.isPrivate && !group.isClosed) postsUseCase(type)
            else if (group.isMember) postsUseCase(type)
            else Single.just(Page.emptyPage())
        }

    /**
     * An empty page keeps its cursor and skips the widget loads; only a page with posts gets
     * widgets.
     */
    private fun toWallPage(
        page: Page<Post>,
        messageData: MutableLiveData<MessagePipe.Message>,
        group: Group,
    ): Single<Page<WallItem>> =
        if (page.data.isEmpty()) Single.just(Page(toWallItems(page, messageData), page.meta))
        else withWidgets(page, group)

    private fun toWallItems(
        page: Page<Post>,
        messageData: MutableLiveData<MessagePipe.Message>,
    ): List<WallItem> = page.data.map { post ->
        val post = post.copy(
            topComment = null
        )
        wallItemFactory.create(post, messageData)
    }

    private fun withWidgets(page: Page<Post>, group: Group): Single<Page<WallItem>> {
        val message = messagePipe().message
        // zip waits for both widget loads; if either fails, the whole page fails.
        val pageWithWidgets = Singles.zip(loadNewMembers(group), loadMembershipRequests(group))
            .map { widgets ->
                Page(toWallItems(page, message).insertWallItems(widgets), page.meta)
            }
        // Deferred so the access check runs at subscription; non-members of private or closed
        // groups get an empty page and the widget loads are never subscribed.
        return Single.defer<Page<WallItem>> {
            if ((group.isPrivate || group.isClosed) && !group.isMember) Single.just(Page.emptyPage())
            else pageWithWidgets
        }
    }

    private fun loadNewMembers(group: Group): Single<List<WallItem>> =
        if (group.showNewMembers) {
            // Looks up new members by the resolved group key rather than group.id.
            resolveGroupKey().flatMap(groupsRepository::getGroupNewMembers)
                .map { members -> members.getMembersItems() }
        } else {
            Single.just(emptyList())
        }

    private fun loadMembershipRequests(group: Group): Single<List<WallItem>> =
        if (group.isClosed && group.isAdmin) {
            groupsRepository.getMembershipRequests(group.id)
                .map { response -> response.getRequestItems() }
        } else {
            Single.just(emptyList())
        }

    // Membership requests go first, new members at the third position
    private fun List<WallItem>.insertWallItems(widgets: Pair<List<WallItem>, List<WallItem>>) =
        toMutableList().apply {
            // The zip pair is (new members, requests), in the order the loads were zipped.
            val (memberItems, requestItems) = widgets
            if (requestItems.isNotEmpty()) {
                val insertIndex = if (size > FIRST_SLOT) FIRST_SLOT else size
                // Only the first item of each list is used; the helpers below produce at most one.
                add(insertIndex, requestItems.first())
            }
            if (memberItems.isNotEmpty()) {
                // The index counts the request widget if one was inserted: with 5 posts and a
                // request, the list has 6 items and members go to index 2; with 1 post and a
                // request, size is 2, so members are appended at index 2, the end.
                val insertIndex = if (size > SECOND_SLOT) SECOND_SLOT else size
                add(insertIndex, memberItems.first())
            }
        }

    /**
     * A null or non-positive total gives no widget; a total of 3 gives one RequestMembership
     * widget showing 3.
     */
    private fun GroupMembershipRequestsResponse.getRequestItems(): List<WallItem> =
        meta?.totalCount?.takeIf { it > 0 }
            ?.let { requests ->
                listOf<WallItem>(
                    WallItem.RequestMembership(GroupRequestMembershipWallWidgetVM(totalRequest = requests))
                )
            }.orEmpty()

    /**
     * An empty friends list gives no widget; otherwise the members and totalCount are grouped by
     * the factory and posted into a new card view model.
     */
    private fun FriendsWithTotalCount.getMembersItems(): List<WallItem> =
        friends.takeIf { it.isNotEmpty() }
            ?.let { members ->
                val items = memberGroupFactory.create(members, totalCount)
                listOf<WallItem>(
                    WallItem.Members(
                        MembersCardWidgetVM().also { vm -> vm.group.postValue(items) }
                    )
                )
            }.orEmpty()
}

/*
 * Builds the paged activity-feed wall. Each page of posts gets optional widgets: an email digest
 * prompt, a new-members card and an invite card, each chosen by the current configuration.
 * loadPage takes the first configuration, zips the two widget lookups, then buildPage turns the
 * posts into wall items and inserts the widgets. At construction it also subscribes to a refresh
 * bus event, to processing posts and to a scheduled-posts check, publishing results through
 * LiveData. One-shot UI events carry an onConsume callback that posts an empty event back.
 */
package uk.co.valroro.feature.post.ui.wallfeed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.eventbus.RxBus
import uk.co.valroro.disciple.core.kernel.eventbus.RxEvent
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.DigestEmailRequest
import uk.co.valroro.feature.account.domain.MarketingPreferences
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.group.domain.FriendsWithTotalCount
import uk.co.valroro.feature.group.domain.GroupsRepository
import uk.co.valroro.feature.member.ui.groupInfo.MemberGroup
import uk.co.valroro.feature.post.domain.GetPosts
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.WallType
import uk.co.valroro.feature.post.ui.adapter.WallItem
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.feature.post.ui.create.ProcessingPosts
import uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidgetVM
import uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts
import uk.co.valroro.feature.post.ui.widgets.wall.invite.InviteWallWidgetVM
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidgetVM
import uk.co.valroro.lib.pagination.domain.Page

@HiltViewModel
class WallFeedViewModel @Inject constructor(
    private val getPosts: GetPosts,
    private val groupsRepository: GroupsRepository,
    private val hasScheduledPosts: HasScheduledPosts,
    private val getConfiguration: GetConfiguration,
    private val memberGroupFactory: MemberGroup.Factory,
    private val wallItemFactory: WallItem.Factory,
    private val accountRepository: AccountRepository,
    private val processingPosts: ProcessingPosts
) : ViewModel(), MessagePipe.Holder {

    /**
     * Holds every Rx subscription started here; onCleared clears it so none outlive the ViewModel.
     */
    private val disposables = CompositeDisposable()
    override val messagePipe = MessagePipe.create()

    val wallItems = MutableLiveData<List<WallItem>>()
    /**
     * Cached in this ViewModel's scope so the paged stream survives configuration changes instead
     * of restarting from the first page.
     */
    val pagingData: LiveData<PagingData<WallItem>> = createPager().liveData.cachedIn(this)
    val groupListEntries = MutableLiveData<List<GroupListEntry>>()

    /**
     * Carries success with the boolean from hasScheduledPosts, or failure with the error, so the
     * UI can tell "none" apart from "check failed".
     */
    val scheduledPostsCheck = MutableLiveData<Result<Boolean>>()

    val refreshEvent = MutableLiveData<OnRefresh>()
    val emailDigestDialog = MutableLiveData<OnShowEmailDigestDialog>()

    /**
     * Runs after the property initializers above, so the LiveData fields these subscriptions post
     * to already exist.
     */
    init {
        observeRefreshPost()
        checkScheduledPosts()
        observeProcessingPosts()
    }

    /**
     * One-shot UI event: the observer calls onConsume after handling it, which posts an empty
     * OnRefresh so a re-delivered value doesn't trigger a second refresh.
     */
    data class OnRefresh(val onConsume: (() -> Unit)? = null)
    data class OnShowEmailDigestDialog(val show: Boolean? = null, val onConsume: (() -> Unit)? = null)

    /**
     * A new WallPostPagingSource is made for each invalidation; it fetches OneFeed posts with
     * getPosts and hands each raw page to loadPage for enrichment.
     */
    private fun createPager() = Pager(
        config = PagingConfig(
            pageSize = 10,
            enablePlaceholders = false
        ),
        pagingSourceFactory = {
            WallPostPagingSource(
                getPosts,
                WallType.OneFeed,
                wallItemFactory,
                messagePipe.message,
                { page -> loadPage(page) }
            )
        }
    )

    /**
     * take(1) plus firstOrError uses only the current configuration; if the configuration stream
     * completes without emitting, the page load fails with an error.
     */
    private fun loadPage(page: Page<Post>): Single<Page<WallItem>> = getConfiguration()
        .take(1)
        .firstOrError()
        .flatMap { configuration -> loadWithConfiguration(page, configuration) }

    /**
     * zip subscribes to both widget lookups and emits once both succeed, combining them with the
     * function buildPage returns; an error from either fails the whole page.
     */
    @Suppress("LongParameterList")
    private fun loadWithConfiguration(page: Page<Post>, configuration: Configuration) = Single.zip(
        newMembersItems(configuration),
        digestWidgets(configuration),
        buildPage(page, configuration)
    )

    /**
     * Insertions run in order and each shifts later items, so indices count earlier widgets. With
     * 3 posts: digest at 1 (size 4), members at 2 (size 5), invite at min(5,5)=5, the end. With 0
     * posts: digest at 0, members at min(2,1)=1, invite at min(5,2)=2.
     */
    private fun buildPage(page: Page<Post>, configuration: Configuration): (
        newMembersItems: List<WallItem>,
        digestWidgets: List<WallItem>
    ) -> Page<WallItem> = { newMembers, widgets ->

        val items: MutableList<WallItem> = page.data
            .mapTo(ArrayList()) { wallItemFactory.create(it, messagePipe.message) }

        // Widgets are inserted at fixed positions, clamped to the number of loaded posts
        widgets.filterIsInstance<WallItem.EmailDigest>()
            .takeIf { it.isNotEmpty() }
            ?.let { items.add(1.coerceAtMost(items.size), it.first()) }

        newMembers.firstOrNull().let { members ->
            if (members != null) {
                // Only the first members item is used; membersItems yields at most one.
                items.add(2.coerceAtMost(items.size), members)
            }
        }

        if (configuration.invitationLinkActivityFeedEnabled) {
            // A fresh InviteWallWidgetVM is created for each loaded page.
            items.add(5.coerceAtMost(items.size), WallItem.Invite(InviteWallWidgetVM()))
        }

        Page(items, page.meta)
    }

    /**
     * When email notifications are off, no request is made and an empty list stands in.
     */
    private fun digestWidgets(configuration: Configuration): Single<out List<WallItem>> {
        return if (configuration.emailNotificationsEnabled) {
            accountRepository.fetchDigestEmailStatus()
                .map(this::emailDigestItems)
        } else {
            Single.just(listOf())
        }
    }

    /**
     * Besides building the list, this may post the dialog event, so the event fires once per
     * loaded page whose preferences allow the modal.
     */
    private fun emailDigestItems(marketingPreferences: MarketingPreferences) =
        mutableListOf<WallItem>().apply {
            // Compared with true, so a null preference counts as false.
            if (marketingPreferences.globalOptInCanAsk == true) {
                add(WallItem.EmailDigest(EmailDigestWallWidgetVM()))
            }
            if (marketingPreferences.globalOptInCanAskModal == true) {
                emailDigestDialog.postValue(
                    OnShowEmailDigestDialog(true) {
                        // Consuming the dialog replaces it with an event whose show is null.
                        emailDigestDialog.postValue(OnShowEmailDigestDialog())
                    }
                )
            }
        }

    /**
     * Same shape as digestWidgets: the repository is only called when the configuration flag is
     * set.
     */
    private fun newMembersItems(configuration: Configuration): Single<List<WallItem>> {
        return if (configuration.newMembersInActivityFeed) {
            groupsRepository.getAppNewMembers()
                .map(this::membersItems)
        } else {
            Single.just(listOf())
        }
    }

    private fun membersItems(newMembers: FriendsWithTotalCount): List<WallItem> {
        // An empty friends list yields no card rather than an empty one.
        return if (newMembers.friends.isEmpty()) {
            emptyList()
        } else {
            val group = memberGroupFactory.create(newMembers.friends, newMembers.totalCount)
            // The group reaches the widget through its LiveData via postValue, so it can be set
            // off the main thread.
            val widgetVm = MembersCardWidgetVM().apply { this.group.postValue(group) }
            listOf(WallItem.Members(widgetVm))
        }
    }

    /**
     * Every RefreshPost bus event asks the UI to refresh through refreshEvent; an error is logged
     * and ends this subscription.
     */
    private fun observeRefreshPost() {
        val postRefresh = RxBus.ofType(RxEvent.RefreshPost::class.java)
            .subscribeBy(
                onError = { Timber.e(it, "Failed to observe post refresh event") },
                onNext = {
                    refreshPosts()
                }
            )
        disposables.add(postRefresh)
    }

    private fun observeProcessingPosts() {
        // Each emission replaces wallItems with the whole list of processing posts mapped to wall
        // items.
        val processingPostsDisposable = processingPosts.observePosts()
            .map(this::pagedItems)
            .subscribeBy(
                onNext = { wallItems.postValue(it) },
                onError = { Timber.d(it, "Error while observing processing posts") }
            )
        disposables.add(processingPostsDisposable)
    }

    private fun pagedItems(posts: List<Post>) = posts
        .map { wallItemFactory.create(it, messagePipe.message) }

    /**
     * Each call starts another subscription; results are posted, so callers needn't be on the main
     * thread.
     */
    fun checkScheduledPosts() {
        val disposable = hasScheduledPosts(HasScheduledPosts.Filter.Any).subscribeBy(
            onError = {
                Timber.d(it, "Failed to checkScheduledPosts")
                scheduledPostsCheck.postValue(Result.failure(it))
            },
            onSuccess = {
                scheduledPostsCheck.postValue(Result.success(it))
            }
        )

        disposables.add(disposable)
    }

    fun recheckScheduledPosts() {
        checkScheduledPosts()
    }

    /**
     * On success the feed is refreshed so the digest widget reflects the new status; failures are
     * only logged.
     */
    fun setDigestEmailStatus(request: DigestEmailRequest) {
        val disposable = accountRepository.setDigestEmailStatus(request)
            .subscribeBy(
                onError = { Timber.e(it, "setDigestEmailStatus()") },
                onSuccess = {
                    refreshPosts()
                }
            )

        disposables.add(disposable)
    }

    /**
     * Uses the same consume-and-clear pattern as OnShowEmailDigestDialog.
     */
    private fun refreshPosts() {
        refreshEvent.postValue(OnRefresh {
            refreshEvent.postValue(OnRefresh())
        })
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Named positions matching the literal indices that buildPage passes to items.add.
     */
    private companion object {
        @Deprecated("Hard coded position updates")
        const val ITEM_INDEX_EMAIL_DIGEST = 1

        @Deprecated("Hard coded position updates")
        const val ITEM_INDEX_MEMBERS = 2

        @Deprecated("Hard coded position updates")
        const val ITEM_INDEX_INVITE = 5
    }
}

/*
 * Holds the home screen's state: what to show below the carousels, and the carousels' paged data.
 * At construction it loads the navigation once from the first configuration. A WALL or ARCHIVE
 * entry is turned into a group or a folder, and anything else becomes the one-feed; the outcome,
 * success or failure, is posted to navigation. It also relays every in-app event from the event
 * bus as a single-use event. All three carousels page through a fresh source per load, and their
 * data is cached in the view model's scope so it survives configuration changes. onCleared
 * disposes the navigation and event-bus subscriptions.
 */
package uk.co.valroro.feature.post.ui.home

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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.eventbus.DiscipleEventBus
import uk.co.valroro.disciple.core.kernel.eventbus.InAppEvent
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.folder.data.ArchiveRepository
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.post.ui.home.adapter.HomePost
import uk.co.valroro.feature.post.ui.home.source.AccountGroupsPagingSource
import uk.co.valroro.feature.post.ui.home.source.RecentPostsPagingSource
import uk.co.valroro.feature.post.ui.home.source.UpcomingEventsPagingSource
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.feature.folder.domain.Folder as FolderModel
import uk.co.valroro.feature.group.domain.Group as GroupModel

/**
 * The home screen: which carousel sections the community enabled (upcoming events, recent posts,
 * my groups) and which feed follows them (a folder, a group wall or the one-feed), plus the
 * carousels' paged data.
 */
@HiltViewModel
class HomeViewModel @Inject internal constructor(
    private val getConfiguration: GetConfiguration,
    private val archiveRepository: ArchiveRepository,
    private val getGroup: GetGroup,
    eventBus: DiscipleEventBus,
    upcomingEventsSource: Provider<UpcomingEventsPagingSource>,
    recentPostsSource: Provider<RecentPostsPagingSource>,
    accountGroupsSource: Provider<AccountGroupsPagingSource>,
) : ViewModel() {

    /**
     * The section flags are copied from the configuration's home screen setting; navigationItem
     * decides what follows them.
     */
    data class Navigation(
        val homeScreen: HomeScreen,
        val navigationItem: Item,
    ) {
        data class HomeScreen(
            val isHomeUpcomingEventsEnabled: Boolean,
            val isHomeRecentPostsEnabled: Boolean,
            val isHomeMyGroupsEnabled: Boolean,
        )

        /**
         * Folder and Group carry the already-loaded model, so the screen needs no further lookup
         * to open them.
         */
        sealed class Item {
            data class Folder(val folder: FolderModel) : Item()
            data class Group(val group: GroupModel) : Item()
            object OneFeed : Item()
        }
    }

    /**
     * This holds the navigation load and the event-bus subscription, and it is cleared in
     * onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * The value stays unset until the load finishes, then holds either the navigation or the
     * error.
     */
    private val navigationData = MutableLiveData<Result<Navigation>>()
    val navigation: LiveData<Result<Navigation>> = navigationData

    /**
     * Events are posted with postValue because the bus may emit off the main thread.
     */
    private val inAppEventsData = MutableLiveData<SingleUseEvent<InAppEvent>>()
    val inAppEvents: LiveData<SingleUseEvent<InAppEvent>> = inAppEventsData

    /**
     * Each paging source is a fresh instance per load, so refreshing a carousel reloads it.
     */
    val events: LiveData<PagingData<Event>> =
        Pager(PagingConfig(pageSize = CAROUSEL_SIZE, enablePlaceholders = false)) { upcomingEventsSource.get() }
            .liveData.cachedIn(this)

    /**
     * Paged like events, with a new recent-posts source for each load.
     */
    val posts: LiveData<PagingData<HomePost>> =
        Pager(PagingConfig(pageSize = CAROUSEL_SIZE, enablePlaceholders = false)) { recentPostsSource.get() }
            .liveData.cachedIn(this)

    /**
     * Paged like events, with a new account-groups source for each load.
     */
    val groups: LiveData<PagingData<GroupModel>> =
        Pager(PagingConfig(pageSize = CAROUSEL_SIZE, enablePlaceholders = false)) { accountGroupsSource.get() }
            .liveData.cachedIn(this)

    init {
        loadNavigation()
        // An error only logs a warning and ends the relay; no later in-app events arrive.
        eventBus.inAppEvent
            .subscribeBy(
                onError = { Timber.w(it, "Error while observing in-app events") },
                onNext = { inAppEventsData.postValue(SingleUseEvent(it)) }
            )
            .addTo(disposables)
    }

    /**
     * Reads the home screen setting of the first configuration and resolves its navigation item.
     */
    private fun loadNavigation() {
        // take(1) with firstOrError means only the first configuration emission is used. If none
        // arrives before completion, the failure is posted.
        getConfiguration()
            .take(1)
            .firstOrError()
            .map { it.homeScreen }
            .flatMap { homeScreen ->
                navigationItem(homeScreen.navigationItem).map { item ->
                    Navigation(
                        Navigation.HomeScreen(
                            isHomeUpcomingEventsEnabled = homeScreen.homeUpcomingEventsEnabled,
                            isHomeRecentPostsEnabled = homeScreen.homeRecentPostsEnabled,
                            isHomeMyGroupsEnabled = homeScreen.homeMyGroupsEnabled,
                        ),
                        item
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "loadNavigation()")
                    navigationData.value = Result.failure(it)
                },
                onSuccess = { navigationData.value = Result.success(it) }
            )
            .addTo(disposables)
    }

    /**
     * A wall navigation shows that group's feed and an archive navigation its folder (the archive
     * folder when no id is set); anything else shows the one-feed.
     */
    private fun navigationItem(navigation: Configuration.Navigation): Single<Navigation.Item> =
        when (navigation.type) {
            // A wall entry without a wallId falls back to the one-feed.
            Configuration.Navigation.Type.WALL -> navigation.wallId
                ?.let { key -> getGroup(key).toSingle().map<Navigation.Item> { Navigation.Item.Group(it) } }
                ?: Single.just(Navigation.Item.OneFeed)
            // folderId wins over archiveFolderId. For example, folderId null and archiveFolderId
            // "a" loads folder "a", and both null loads the archive folder.
            Configuration.Navigation.Type.ARCHIVE -> (navigation.folderId ?: navigation.archiveFolderId)
                ?.let { archiveRepository.folderById(it) }
                .let { it ?: archiveRepository.archiveFolderSingle() }
                .map<Navigation.Item> { Navigation.Item.Folder(it) }
            else -> Single.just(Navigation.Item.OneFeed)
        }

    override fun onCleared() {
        // The pagers need no disposing here, because cachedIn ties them to the view model's scope.
        disposables.clear()
    }

    private companion object {
        // The carousels show at most six items (see the paging sources).
        const val CAROUSEL_SIZE = 6
    }
}

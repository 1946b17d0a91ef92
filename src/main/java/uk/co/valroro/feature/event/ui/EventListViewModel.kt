/*
 * Loads the current account plus future and past events, turns them into one EventListPage, and
 * publishes its entries and filters through LiveData for the event list screen. A reload runs on
 * demand and whenever the RSVP-change stream emits true. Each load posts refreshing when
 * subscribed and not refreshing when it finishes. All Rx subscriptions share one
 * CompositeDisposable that is cleared with the ViewModel.
 */
package uk.co.valroro.feature.event.ui

import androidx.annotation.UiThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.event.data.UpdateEventRsvp
import uk.co.valroro.feature.event.domain.EventDirection
import uk.co.valroro.feature.event.domain.EventFilter
import uk.co.valroro.feature.event.domain.GetEvents
import uk.co.valroro.feature.event.domain.OnEventRsvpChanged

@HiltViewModel
class EventListViewModel @Inject constructor(
    private val observeAccount: ObserveAccount,
    private val getEvents: GetEvents,
    private val updateEventRsvp: UpdateEventRsvp,
    private val onEventRsvpChanged: OnEventRsvpChanged,
    private val pageFactory: EventListPage.Factory,
) : ViewModel() {


    /**
     * Entries of the latest page built without error; a failed load leaves the previous value in
     * place.
     */
    val eventEntries = MutableLiveData<List<EventListEntry>>()
    val errors = MutableLiveData<OnError>()
    val refreshState = MutableLiveData<OnRefresh>()
    /**
     * Filters chosen on screen; reload reads them and treats a missing value as an empty set.
     */
    val selectedFilters = MutableLiveData<Set<EventFilter>>()
    /**
     * Filled from the page's availableFilters after each successful load.
     */
    val appliedFilters = MutableLiveData<Set<EventFilter>>()

    /**
     * Holds both the reload and the RSVP subscriptions so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Subscribing at construction means RSVP changes trigger reloads for the whole lifetime of the
     * ViewModel.
     */
    init {
        observeRsvpChanges()
    }

    /**
     * Uses setValue, so callers must be on the main thread; it does not reload, and the new set
     * only takes effect on the next reload.
     */
    @UiThread
    fun setSelectedFilters(selectedFilters: Set<EventFilter>) = this.selectedFilters.setValue(selectedFilters)

    // Loads future and past events for the current account and builds one page from them
    private fun createPage(selectedFilters: Set<EventFilter>): Single<EventListPage> = observeAccount()
        .take(1)
        .firstOrError()
        .flatMap { account ->
            Single.zip(
                getEvents(EventDirection.FUTURE),
                getEvents(EventDirection.PAST)
            ) { futureEvents, pastEvents ->
                pageFactory.create(selectedFilters, futureEvents, pastEvents, account)
            }
        }

    /**
     * Each call adds a new subscription; refreshing is posted true as soon as the chain is
     * subscribed.
     */
    fun reload() {
        disposables += createPage(selectedFilters.value ?: emptySet())
            .doOnSubscribe { setRefreshing(true) }
            .subscribeBy(
                { handleRefreshError(it) },
                { handleRefreshSuccess(it) },
            )
    }

    private fun observeRsvpChanges() {
        disposables += onEventRsvpChanged
            .observeRsvpChanges()
            .subscribeBy(
                onNext = { changed ->
                    if (changed) {
                        // False emissions are ignored; only true ones rebuild the page with the
                        // currently selected filters.
                        reload()
                    }
                },
                onError = {
                    Timber.e(it, "observeOnRsvpChanged", *emptyArray<Any>())
                }
            )
    }

    private fun handleRefreshSuccess(page: EventListPage) {
        setRefreshing(false)
        // postValue is used because this chain does not fix the thread the success callback runs
        // on.
        eventEntries.postValue(page.entries)
        appliedFilters.postValue(page.availableFilters)
    }

    private fun handleRefreshError(exception: Throwable) {
        setRefreshing(false)
        Timber.e(exception, "refresh()", *emptyArray<Any>())
        // The onConsume callback replaces the error with an empty OnError, so an observer can
        // clear it once handled.
        errors.postValue(OnError(error = exception) { errors.postValue(OnError()) })
    }

    /**
     * The attached callback resets refreshState to an empty OnRefresh once the observer consumes
     * it.
     */
    private fun setRefreshing(shouldRefresh: Boolean) {
        refreshState.postValue(
            OnRefresh(refresh = shouldRefresh) { clearRefreshState() }
        )
    }

    private fun clearRefreshState() {
        refreshState.postValue(OnRefresh())
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * All-null fields mean no pending error.
     */
    data class OnError(
        val error: Throwable? = null,
        val onConsume: (() -> Unit)? = null,
    )

    data class OnRefresh(
        val refresh: Boolean? = null,
        val onConsume: (() -> Unit)? = null,
    )
}

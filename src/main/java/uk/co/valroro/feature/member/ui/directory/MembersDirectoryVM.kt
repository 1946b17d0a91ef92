/*
 * Runs the member directory search with the filters currently held in FiltersDataSource and
 * exposes the resulting rows and the last error as LiveData. searchMembers starts over and
 * replaces the rows, while loadMore appends the next page. Both go through search, which on
 * success clears the loading flag, records the next page token and resets the error before the
 * subscriber builds the rows. The loading flag and nextPage are shared by both paths, and results
 * are observed on the main thread.
 */
package uk.co.valroro.feature.member.ui.directory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.feature.group.data.MembersSearchResponse
import uk.co.valroro.feature.group.domain.MembersRepository
import uk.co.valroro.feature.member.data.FiltersDataSource
import uk.co.valroro.feature.member.ui.filter.MembersSearchParamFactory

/**
 * The member directory: the members matching the filters selected in [FiltersDataSource], page by
 * page, headed by the server's description of the search.
 */
@HiltViewModel
class MembersDirectoryVM @Inject constructor(
    private val membersRepository: MembersRepository,
    private val filtersDataSource: FiltersDataSource,
    private val searchParamFactory: MembersSearchParamFactory,
    private val itemFactory: MemberDirectoryListItem.Factory,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val items = MutableLiveData<List<MemberDirectoryListItem>>()
    private val error = MutableLiveData<Throwable?>()
    /**
     * Token of the page after the last one received. It is null until the first response arrives
     * and once a response carries no next page, and in both cases loadMore returns early.
     */
    private var nextPage: String? = null
    private var loading = false

    fun getItems(): LiveData<List<MemberDirectoryListItem>> = items
    fun getError(): LiveData<Throwable?> = error

    init {
        searchMembers()
    }

    /** Searches again from the first page; before the filters page loaded any filters, for all members. */
    fun searchMembers() {
        // Clearing cancels a running search or page load, so an earlier, slower response cannot
        // overwrite the new rows. clear rather than dispose keeps the composite usable for the
        // subscriptions added next.
        disposables.clear()
        loading = true
        search(null)
            .subscribeBy(onSuccess = { items.value = itemFactory.fromResponse(it) }, onError = ::onError)
            .addTo(disposables)
    }

    /** Does nothing while a search runs or after the last page. */
    fun loadMore() {
        val page = nextPage ?: return
        if (loading) return
        loading = true
        search(page)
            .subscribeBy(onSuccess = { items.value = itemFactory.mergeResults(it, items.value.orEmpty()) }, onError = ::onError)
            .addTo(disposables)
    }

    private fun search(page: String?) =
        membersRepository.searchMembers(searchParamFactory.createSearchParam(filtersDataSource.filters), page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { response: MembersSearchResponse ->
                loading = false
                nextPage = response.data.nextPage
                error.value = null
            }

    private fun onError(throwable: Throwable) {
        loading = false
        error.value = throwable
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

/*
 * Keeps GIF search and trending results for a screen. One subscription, opened at construction,
 * pushes every page the repository emits into LiveData, while search and showTrending only start
 * loads. Each of those also replaces retryAction, so retry repeats a page request for whichever
 * mode was chosen last.
 */
package uk.co.valroro.feature.gif.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.gif.data.GifResult
import uk.co.valroro.feature.gif.data.GiphyRepository

@HiltViewModel
class GiphyViewModel @Inject constructor(
    private val giphyRepository: GiphyRepository
) : ViewModel() {
    private val disposables = CompositeDisposable()

    val results: MutableLiveData<EndlessList<GifResult>> = MutableLiveData()

    /**
     * Starts as a no-op, so retry before any search or trending call does nothing.
     */
    var retryAction: () -> Unit = {}

    init {
        disposables += giphyRepository.observeResults().subscribeBy(
            onNext = ::postResults,
            onError = ::logError
        )
    }

    fun search(query: String?) {
        // Captures the query so a later retry asks for the next page of the same search. The
        // initial load is issued separately on the next line.
        retryAction = { disposables += giphyRepository.nextSearchPage(query) }
        disposables += giphyRepository.loadSearch(query)
    }

    fun showTrending() {
        retryAction = ::reloadTrending
        disposables += giphyRepository.loadTrending()
    }

    fun retry() {
        retryAction.invoke()
    }

    private fun reloadTrending() {
        disposables += giphyRepository.nextTrendingPage()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * postValue lets pages arrive off the main thread, but several posts before the main thread
     * runs keep only the last value.
     */
    fun postResults(it: EndlessList<GifResult>) {
        results.postValue(it)
    }

    private fun logError(it: Throwable) {
        Timber.e(it, "GiphyViewModel#init")
    }
}

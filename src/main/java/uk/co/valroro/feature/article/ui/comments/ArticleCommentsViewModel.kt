package uk.co.valroro.feature.article.ui.comments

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
import timber.log.Timber
import uk.co.valroro.feature.article.domain.ArticleAsset
import uk.co.valroro.feature.article.domain.ArticleRepository
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.comment.domain.CommentsRepository

/**
 * Loads an article's asset (for the title) and its comments, newest first.
 */
@HiltViewModel
class ArticleCommentsViewModel @Inject constructor(
    private val commentsRepository: CommentsRepository,
    private val articleRepository: ArticleRepository,
) : ViewModel() {

    data class State(
        val loading: Boolean = false,
        val title: String? = null,
        val comments: CommentsElementsResponse? = null,
        val error: Boolean = false,
    )

    private val disposables = CompositeDisposable()
    private val state = MutableLiveData(State())

    fun state(): LiveData<State> = state

    fun load(articleFileId: String) {
        state.value = (state.value ?: State()).copy(loading = true, error = false)
        articleRepository.fetchAssetById(articleFileId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = ::onArticleAssetLoaded, onError = { Timber.e(it, "Article asset failed to load") })
            .addTo(disposables)
        commentsRepository.loadArticleComments(articleFileId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = ::onCommentsLoaded, onError = ::onError)
            .addTo(disposables)
    }

    private fun onArticleAssetLoaded(asset: ArticleAsset) {
        state.value = (state.value ?: State()).copy(title = asset.title())
    }

    private fun onCommentsLoaded(response: CommentsElementsResponse) {
        state.value = (state.value ?: State()).copy(loading = false, comments = response)
    }

    private fun onError(error: Throwable) {
        Timber.e(error, "Article comments failed to load")
        state.value = (state.value ?: State()).copy(loading = false, error = true)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

/*
 * Holds the article comments screen's State and fills it from ArticleRepository and
 * CommentsRepository. load fetches the asset and the first comments page as two separate requests,
 * refresh zips the same two into one, and loadMore asks for the page after the shown one; each
 * runs on the io scheduler and reports on the main thread. Every companion handler changes State
 * only through update, which copies the previous value.
 */
package uk.co.valroro.feature.article.ui.comments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.article.domain.ArticleAsset
import uk.co.valroro.feature.article.domain.ArticleRepository
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.comment.domain.CommentsScreenElement
import uk.co.valroro.feature.comment.ui.UIReadyListData
import uk.co.valroro.lib.rx.asHandler

/**
 * Loads an article's asset (for the title) and its comments, newest first, a page at a time. The
 * first commit's [ArticleCommentsInvoker] calls the handlers in the companion.
 */
@HiltViewModel
class ArticleCommentsViewModel @Inject constructor(
    private val commentsRepository: CommentsRepository,
    private val articleRepository: ArticleRepository,
) : ViewModel() {

    /**
     * comments null means nothing has been shown yet, which the fragment uses to choose its
     * spinner; error is set by onError and cleared by onSubscribe.
     */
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
        // The asset request only supplies the title; its failure is logged without touching State,
        // so the comments still load.
        articleRepository.fetchAssetById(articleFileId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = ArticleCommentsInvoker(this, 2).asHandler(), onError = { Timber.e(it, "Article asset failed to load") })
            .addTo(disposables)
        commentsRepository.loadArticleComments(articleFileId).subscribeComments(ArticleCommentsInvoker(this, 1))
    }

    /** Pull to refresh: the article's title and its first page of comments, together. */
    fun refresh(articleFileId: String) {
        // toSingle makes an article with no asset fail with NoSuchElementException, and zip fails
        // as a whole if either request fails, so title and comments change together or not at all.
        articleRepository.fetchAssetById(articleFileId).toSingle()
            .zipWith(commentsRepository.loadArticleComments(articleFileId)) { asset, comments -> asset to comments }
            .subscribeComments(ArticleCommentsInvoker(this, 4))
    }

    /** The page of older comments after the ones shown, added below them. */
    fun loadMore() {
        // Nothing is requested when no page is shown yet or the shown page has no next cursor.
        val shown = state.value?.comments ?: return
        val nextPage = shown.nextPage ?: return
        // The shown page's previous cursor and count travel along with its next cursor.
        commentsRepository.loadNextPageWithCursorB(nextPage, shown.previousPage, shown.previousPageCount)
            .subscribeComments(ArticleCommentsInvoker(this, 5))
    }

    /**
     * Inside this extension this is the Single, so the ViewModel is named with
     * this@ArticleCommentsViewModel. observeOn the main thread is needed because the handlers set
     * state.value, which LiveData allows only on the main thread.
     */
    private fun <T : Any> Single<T>.subscribeComments(onLoaded: ArticleCommentsInvoker) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ArticleCommentsInvoker(this@ArticleCommentsViewModel, 0).asHandler<Disposable>())
            .subscribeBy(onSuccess = onLoaded.asHandler<T>(), onError = ArticleCommentsInvoker(this@ArticleCommentsViewModel, 3).asHandler())
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {
        /**
         * Falls back to a default State when none is set, and returns Unit as Any so every handler
         * can share the Any return type.
         */
        private fun update(viewModel: ArticleCommentsViewModel, change: (State) -> State): Any {
            viewModel.state.value = change(viewModel.state.value ?: State())
            return Unit
        }

        @JvmStatic
        fun onSubscribe(viewModel: ArticleCommentsViewModel, disposable: Disposable): Any =
            update(viewModel) { it.copy(loading = true, error = false) }

        @JvmStatic
        fun onArticleAssetLoaded(viewModel: ArticleCommentsViewModel, asset: ArticleAsset): Any =
            update(viewModel) { it.copy(title = asset.title()) }

        /** The first page: it replaces the comments shown. */
        @JvmStatic
        fun onCommentsLoaded(viewModel: ArticleCommentsViewModel, response: CommentsElementsResponse): Any =
            update(viewModel) { it.copy(loading = false, comments = response) }

        /** A further page: its comments go below the ones shown, and its cursors replace theirs. */
        @JvmStatic
        fun onCommentsPageLoaded(viewModel: ArticleCommentsViewModel, response: CommentsElementsResponse): Any =
            update(viewModel) { state ->
                val shown = state.comments?.elements.orEmpty()
                // Elements already shown are skipped by equality, and the cursors come from the
                // new page. Shown [a, b] plus a page [b, c] with next cursor X gives [a, b, c] and
                // next cursor X.
                state.copy(loading = false, comments = response.copy(elements = shown + response.elements.filter { it !in shown }))
            }

        /** The article's asset and the first page of its comments, loaded together. */
        @JvmStatic
        fun onPairResult(viewModel: ArticleCommentsViewModel, loaded: Pair<ArticleAsset, CommentsElementsResponse>): Any {
            // Two separate updates, so observers see the new title before the new comments.
            onArticleAssetLoaded(viewModel, loaded.first)
            return onCommentsLoaded(viewModel, loaded.second)
        }

        /** Comments ready to show, with their cursors, in place of the loaded response. */
        @JvmStatic
        fun onListDataReady(viewModel: ArticleCommentsViewModel, data: UIReadyListData): Any =
            update(viewModel) { state ->
                state.copy(loading = false, comments = CommentsElementsResponse(
                    elements = data.items.map { CommentsScreenElement.CommentElement(it.comment) },
                    nextPage = data.nextPage,
                    nextPageCount = data.nextPageCount,
                    previousPage = data.previousPage,
                    previousPageCount = data.previousPageCount,
                    highlightedCommentId = data.highlightedCommentId,
                ))
            }

        @JvmStatic
        fun onError(viewModel: ArticleCommentsViewModel, error: Throwable): Any {
            Timber.e(error, "Article comments failed to load")
            // loading ends and error is set, but the comments already shown stay in State.
            return update(viewModel) { it.copy(loading = false, error = true) }
        }
    }
}

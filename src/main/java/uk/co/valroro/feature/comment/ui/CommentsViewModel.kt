package uk.co.valroro.feature.comment.ui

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
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.domain.CommentEntityId
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.comment.domain.CreateCommentRequest

/**
 * The comments of one post, page by page. The comments collected so far live in a
 * [CommentsListManager]; [getComments] emits a copy after every change.
 */
@HiltViewModel
class CommentsViewModel @Inject constructor(
    private val commentsRepository: CommentsRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val listManager = CommentsListManager()
    private val comments = MutableLiveData<List<Comment>>()
    private val loading = MutableLiveData(false)
    private val error = MutableLiveData<Throwable?>()

    /** The cursor of the next page, or null when the last page was loaded. */
    private var nextPage: String? = null

    fun getComments(): LiveData<List<Comment>> = comments
    fun getLoading(): LiveData<Boolean> = loading
    fun getError(): LiveData<Throwable?> = error

    /** Loads the first page of [postId]'s comments; the comments shown so far are replaced. */
    fun loadComments(postId: String) {
        loading.value = true
        commentsRepository.getComments(postId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { response ->
                    listManager.clear()
                    onPageLoaded(response)
                },
                onError = ::onError,
            )
            .addTo(disposables)
    }

    /** Does nothing while a load runs or after the last page. */
    fun loadNextPage() {
        val page = nextPage ?: return
        if (loading.value == true) return
        loading.value = true
        commentsRepository.loadNextPage(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = ::onPageLoaded, onError = ::onError)
            .addTo(disposables)
    }

    /** Counts up each time the server took a comment sent, liked or deleted here. */
    private val changes = MutableLiveData<Int>()
    fun getChanges(): LiveData<Int> = changes

    /** Posts [snapshot]'s text on [entityId], as a reply when the snapshot has a parent. */
    fun sendComment(entityId: CommentEntityId, snapshot: CommentInputSnapshot) {
        commentsRepository.createComment(entityId, snapshot.replyToId, CreateCommentRequest(snapshot.content.orEmpty()))
            .ignoreElement()
            .subscribeChange()
    }

    fun toggleLike(comment: Comment) {
        commentsRepository.toggleCommentLike(comment.id, !comment.details.isLiked)
            .ignoreElement()
            .subscribeChange()
    }

    fun deleteComment(comment: Comment) {
        commentsRepository.deleteComment2(comment.id).subscribeChange()
    }

    private fun io.reactivex.Completable.subscribeChange() {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onComplete = { changes.value = (changes.value ?: 0) + 1 }, onError = ::onError)
            .addTo(disposables)
    }

    private fun onPageLoaded(response: CommentsElementsResponse) {
        // The repository's next-page responses carry their cursor as previousPage.
        nextPage = response.nextPage ?: response.previousPage
        listManager.setResponse(response)
        loading.value = false
        error.value = null
        comments.value = listManager.getComments()
    }

    private fun onError(throwable: Throwable) {
        Timber.e(throwable, "Comments failed to load")
        loading.value = false
        error.value = throwable
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

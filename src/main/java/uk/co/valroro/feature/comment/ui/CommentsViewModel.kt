package uk.co.valroro.feature.comment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.domain.CommentEntityId
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.comment.domain.CreateCommentRequest

/**
 * What a member does with comments: sends one (or a reply), likes one, deletes one. The screen
 * listing them reloads on [getChanges].
 */
@HiltViewModel
class CommentsViewModel @Inject constructor(
    private val commentsRepository: CommentsRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()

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

    private fun Completable.subscribeChange() {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { changes.value = (changes.value ?: 0) + 1 },
                onError = { Timber.e(it, "Comment change failed") },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

package uk.co.valroro.feature.comment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.domain.CommentEntityId
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.comment.domain.CreateCommentRequest
import uk.co.valroro.feature.upload.domain.BatchFileUpload
import uk.co.valroro.feature.upload.domain.UploadFile
import uk.co.valroro.feature.upload.domain.UploadFileStatus

/**
 * What a member does with comments: sends one (or a reply), likes one, deletes one. The screen
 * listing them reloads on [getChanges].
 */
@HiltViewModel
class CommentsViewModel @Inject constructor(
    private val commentsRepository: CommentsRepository,
    private val batchFileUpload: BatchFileUpload,
    private val uploadFileFactory: UploadFile.Factory,
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /** Counts up each time the server took a comment sent, liked or deleted here. */
    private val changes = MutableLiveData<Int>()
    fun getChanges(): LiveData<Int> = changes

    /**
     * Uploads [snapshot]'s photos, then posts them with its text, GIF, mentions and sticker on [entityId], as a reply
     * when the snapshot has a parent. A failed upload sends nothing.
     */
    fun sendComment(entityId: CommentEntityId, snapshot: CommentInputSnapshot) {
        uploadPhotos(snapshot.attachments.filterIsInstance<AttachmentPreviewItem.Image>().map { it.uri })
            .flatMap { images ->
                val request = CreateCommentRequest(snapshot.content.orEmpty(), imageIds = images, gifUrl = snapshot.gifUrl, mentions = snapshot.mentionIds, stickerId = snapshot.stickerId)
                commentsRepository.createComment(entityId, snapshot.replyToId, request)
            }
            .ignoreElement()
            .subscribeChange()
    }

    /** The uploaded photos' addresses, in the order of [uris]. */
    private fun uploadPhotos(uris: List<String>): Single<List<String>> {
        if (uris.isEmpty()) return Single.just(emptyList())
        val files = uris.map(uploadFileFactory::create)
        return batchFileUpload(files.toSet()).lastOrError().map { batch ->
            files.map { file ->
                val status = batch.statuses.getValue(file.id)
                (status.state as? UploadFileStatus.State.Failed)?.let { throw it.error }
                status.url
            }
        }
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

package uk.co.valroro.feature.comment.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.domain.CommentEntityId
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.comment.domain.CreateCommentRequest
import uk.co.valroro.feature.comment.domain.ReportCommentRequest
import uk.co.valroro.feature.upload.domain.BatchFileUpload
import uk.co.valroro.feature.upload.domain.UploadFile
import uk.co.valroro.feature.upload.domain.UploadFileStatus
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.setEvent
import uk.co.valroro.lib.rx.asAction
import uk.co.valroro.lib.rx.asHandler
import uk.co.valroro.lib.rx.asMapper

/**
 * What a member does with comments: loads a list's further pages, newer comments and a comment's
 * replies (handed to the screen as [getPages]), sends one (or a reply), edits, likes, deletes or
 * reports one (reporting can block its author too). The screen listing them reloads on
 * [getChanges]. The first commit's dispatchers ([CommentsViewModelCallback],
 * [CommentsViewModelStringCallback], [CommentsViewModelSupplier], [CreateCommentBatchFunction])
 * call the handlers in the companion.
 */
@HiltViewModel
class CommentsViewModel @Inject constructor(
    private val commentsRepository: CommentsRepository,
    private val batchFileUpload: BatchFileUpload,
    private val uploadFileFactory: UploadFile.Factory,
) : ViewModel() {

    /** A page loaded here: more comments of a list ([parentCommentId] null) or a comment's replies. */
    data class CommentsPage(val parentCommentId: String?, val response: CommentsElementsResponse)

    private val disposables = CompositeDisposable()

    /** Counts up each time the server took a comment sent, edited, liked, deleted or reported here. */
    private val changes = MutableLiveData<Int>()
    fun getChanges(): LiveData<Int> = changes

    private val pages = MutableLiveData<SingleUseEvent<CommentsPage>>()
    fun getPages(): LiveData<SingleUseEvent<CommentsPage>> = pages

    /** True while a page loads or a change is on its way to the server. */
    private val loading = MutableLiveData(false)
    fun getLoading(): LiveData<Boolean> = loading

    private val errors = MutableLiveData<SingleUseEvent<Throwable>>()
    fun getErrors(): LiveData<SingleUseEvent<Throwable>> = errors

    /** The share of the comment's photos uploaded so far, in percent; null when none uploads. */
    private val uploadProgress = MutableLiveData<Int?>()
    fun getUploadProgress(): LiveData<Int?> = uploadProgress

    /** The first page of [entityId]'s comments, newest first. */
    fun loadComments(entityId: CommentEntityId, refresh: Boolean = false) {
        val source = when (entityId) {
            is CommentEntityId.Post -> commentsRepository.getComments(entityId.id)
            is CommentEntityId.Article -> commentsRepository.loadArticleComments(entityId.id)
        }
        source.load(
            CommentsViewModelCallback(this, if (refresh) 11 else 1),
            CommentsViewModelStringCallback(this, entityId.id, 0),
            CommentsViewModelCallback(this, 0),
            CommentsViewModelSupplier(this, if (refresh) 11 else 0),
        )
    }

    /**
     * The list's page after the ones shown (older comments): [nextPage] is the cursor of the last
     * page loaded, [previousPage] and [previousPageCount] its newer side, which stays.
     */
    fun loadMore(nextPage: String, previousPage: String?, previousPageCount: Int) {
        commentsRepository.loadNextPageWithCursorB(nextPage, previousPage, previousPageCount).load(
            CommentsViewModelCallback(this, 12),
            CommentsViewModelStringCallback(this, nextPage, 0),
            CommentsViewModelCallback(this, 13),
            CommentsViewModelSupplier(this, 1),
        )
    }

    /** The comments newer than the ones shown, from [previousPage], the cursor of the newer side. */
    fun loadNewer(previousPage: String) {
        commentsRepository.loadNextPage(previousPage).load(
            CommentsViewModelCallback(this, 12),
            CommentsViewModelStringCallback(this, previousPage, 0),
            CommentsViewModelCallback(this, 13),
            CommentsViewModelSupplier(this, 2),
        )
    }

    /** The replies of [comment], merged under it. */
    fun loadReplies(comment: Comment) {
        commentsRepository.loadReplies(comment.id).load(
            CommentsViewModelCallback(this, 1),
            CommentsViewModelStringCallback(this, comment.id, 2),
            CommentsViewModelCallback(this, 0),
            CommentsViewModelSupplier(this, 12),
        )
    }

    /** The replies of [commentId] around its reply [replyId], e.g. one a notification opened. */
    fun loadThread(commentId: String, replyId: String) {
        commentsRepository.loadReplyThread(commentId, replyId).load(
            CommentsViewModelCallback(this, 1),
            CommentsViewModelStringCallback(this, commentId, 2),
            CommentsViewModelCallback(this, 0),
            CommentsViewModelSupplier(this, 13),
        )
    }

    private fun Single<CommentsElementsResponse>.load(
        started: CommentsViewModelCallback,
        loaded: CommentsViewModelStringCallback,
        failed: CommentsViewModelCallback,
        finished: CommentsViewModelSupplier,
    ) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(started.asHandler<Disposable>())
            .doFinally(finished.asAction())
            .subscribeBy(onSuccess = loaded.asHandler(), onError = failed.asHandler())
            .addTo(disposables)
    }

    /**
     * Uploads [snapshot]'s photos, then posts them with its text, GIF, mentions and sticker on [entityId], as a reply
     * when the snapshot has a parent. A failed upload sends nothing.
     */
    fun sendComment(entityId: CommentEntityId, snapshot: CommentInputSnapshot) {
        val request = CreateCommentRequest(snapshot.content.orEmpty(), gifUrl = snapshot.gifUrl, mentions = snapshot.mentionIds, stickerId = snapshot.stickerId)
        withPhotos(snapshot, request, if (snapshot.replyToId == null) 0 else 2)
            .flatMap { commentsRepository.createComment(entityId, snapshot.replyToId, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(CommentsViewModelCallback(this, 2).asHandler<Disposable>())
            .subscribeBy(
                onSuccess = CommentsViewModelStringCallback(this, entityId.id, 1).asHandler(),
                onError = CommentsViewModelCallback(this, 7).asHandler(),
            )
            .addTo(disposables)
    }

    /**
     * Replaces [comment]'s text, GIF, mentions and sticker with [snapshot]'s; photos picked are
     * uploaded and added to the comment's own.
     */
    fun editComment(comment: Comment, snapshot: CommentInputSnapshot) {
        val request = CreateCommentRequest(snapshot.content.orEmpty(), imageIds = comment.details.images, gifUrl = snapshot.gifUrl, mentions = snapshot.mentionIds, stickerId = snapshot.stickerId)
        withPhotos(snapshot, request, 1)
            .flatMap { commentsRepository.editComment2(comment.id, it, comment.details.isReply) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(CommentsViewModelCallback(this, 3).asHandler<Disposable>())
            .subscribeBy(
                onSuccess = CommentsViewModelCallback(this, 10).asHandler(),
                onError = CommentsViewModelCallback(this, 7).asHandler(),
            )
            .addTo(disposables)
    }

    /** [request] once [snapshot]'s photos are uploaded, as [CreateCommentBatchFunction]'s [kind] makes it. */
    private fun withPhotos(snapshot: CommentInputSnapshot, request: CreateCommentRequest, kind: Int): Single<CreateCommentRequest> {
        val uris = snapshot.attachments.filterIsInstance<AttachmentPreviewItem.Image>().map { it.uri }
        if (uris.isEmpty()) return Single.just(request)
        return batchFileUpload(uris.map(uploadFileFactory::create).toSet())
            .doOnNext(CommentsViewModelCallback(this, 4).asHandler<UploadFileStatus.Batch>())
            .doOnComplete(CommentsViewModelSupplier(this, 10).asAction())
            .lastOrError()
            .map(CreateCommentBatchFunction(request, kind).asMapper<UploadFileStatus.Batch, CreateCommentRequest>())
    }

    fun toggleLike(comment: Comment) {
        val like = !comment.details.isLiked
        commentsRepository.toggleCommentLike(comment.id, like)
            .ignoreElement()
            .subscribeChange(CommentsViewModelCallback(this, 6), CommentsViewModelSupplier(this, if (like) 6 else 7), CommentsViewModelCallback(this, 9))
    }

    fun deleteComment(comment: Comment) {
        commentsRepository.deleteComment2(comment.id)
            .subscribeChange(CommentsViewModelCallback(this, 5), CommentsViewModelSupplier(this, 5), CommentsViewModelCallback(this, 8))
    }

    /** Reports [comment] for [reason]; with [blockAuthor] its author is blocked as well. */
    fun reportComment(comment: Comment, reason: String, blockAuthor: Boolean) {
        commentsRepository.reportComment2(ReportCommentRequest(comment.id, reason, blockAuthor))
            .ignoreElement()
            .subscribeChange(CommentsViewModelCallback(this, 2), CommentsViewModelSupplier(this, if (blockAuthor) 9 else 8), CommentsViewModelCallback(this, 7))
    }

    private fun Completable.subscribeChange(started: CommentsViewModelCallback, finished: CommentsViewModelSupplier, failed: CommentsViewModelCallback) {
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(started.asHandler<Disposable>())
            .subscribeBy(onComplete = finished.asAction(), onError = failed.asHandler())
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    companion object {

        private fun started(viewModel: CommentsViewModel): Any {
            viewModel.loading.value = true
            return Unit
        }

        private fun failed(viewModel: CommentsViewModel, error: Throwable, what: String): Any {
            Timber.e(error, what)
            viewModel.loading.value = false
            viewModel.errors.setEvent(error)
            return Unit
        }

        /** A page load ended, loaded or not. */
        private fun loaded(viewModel: CommentsViewModel): Any {
            viewModel.loading.value = false
            return Unit
        }

        /** The server took a change made here: the screen reloads its list. */
        private fun changed(viewModel: CommentsViewModel): Any {
            viewModel.loading.value = false
            viewModel.changes.value = (viewModel.changes.value ?: 0) + 1
            return Unit
        }

        @JvmStatic fun onLoadCommentsStarted(viewModel: CommentsViewModel, disposable: Disposable): Any = started(viewModel)
        @JvmStatic fun onRefreshStarted(viewModel: CommentsViewModel, disposable: Disposable): Any = started(viewModel)
        @JvmStatic fun onLoadMoreStarted(viewModel: CommentsViewModel, disposable: Disposable): Any = started(viewModel)
        @JvmStatic fun onSendStarted(viewModel: CommentsViewModel, disposable: Disposable): Any = started(viewModel)
        @JvmStatic fun onEditStarted(viewModel: CommentsViewModel, disposable: Disposable): Any = started(viewModel)
        @JvmStatic fun onDeleteStarted(viewModel: CommentsViewModel, disposable: Disposable): Any = started(viewModel)
        @JvmStatic fun onLikeStarted(viewModel: CommentsViewModel, disposable: Disposable): Any = started(viewModel)

        @JvmStatic fun onLoadCommentsError(viewModel: CommentsViewModel, error: Throwable): Any = failed(viewModel, error, "Comments failed to load")
        @JvmStatic fun onLoadMoreError(viewModel: CommentsViewModel, error: Throwable): Any = failed(viewModel, error, "More comments failed to load")
        @JvmStatic fun onSendError(viewModel: CommentsViewModel, error: Throwable): Any = failed(viewModel, error, "Comment failed to send")
        @JvmStatic fun onDeleteError(viewModel: CommentsViewModel, error: Throwable): Any = failed(viewModel, error, "Comment failed to delete")
        @JvmStatic fun onLikeError(viewModel: CommentsViewModel, error: Throwable): Any = failed(viewModel, error, "Comment like failed")

        /** Each emission of a running upload: the share of its bytes sent so far (off the main thread). */
        @JvmStatic
        fun onUploadStatusChanged(viewModel: CommentsViewModel, batch: UploadFileStatus.Batch): Any {
            val statuses = batch.statuses.values
            viewModel.uploadProgress.postValue(if (statuses.isEmpty()) null else statuses.sumOf { it.progress.toDouble() }.div(statuses.size).toInt())
            return Unit
        }

        @JvmStatic
        fun onUploadFinished(viewModel: CommentsViewModel): Any {
            viewModel.uploadProgress.postValue(null)
            return Unit
        }

        /** A page of [key]'s list (the entity's id or the cursor it was loaded from) arrived. */
        @JvmStatic
        fun onCommentsLoaded(viewModel: CommentsViewModel, key: String, response: CommentsElementsResponse): Any {
            Timber.d("Comments of $key loaded")
            viewModel.pages.setEvent(CommentsPage(null, response))
            return Unit
        }

        /** Replies of the comment [commentId] arrived: the screen merges them under it. */
        @JvmStatic
        fun onRepliesLoaded(viewModel: CommentsViewModel, commentId: String, response: CommentsElementsResponse): Any {
            viewModel.pages.setEvent(CommentsPage(commentId, response))
            return Unit
        }

        @JvmStatic fun onLoadCommentsFinished(viewModel: CommentsViewModel): Any = loaded(viewModel)
        @JvmStatic fun onRefreshFinished(viewModel: CommentsViewModel): Any = loaded(viewModel)
        @JvmStatic fun onLoadMoreFinished(viewModel: CommentsViewModel): Any = loaded(viewModel)
        @JvmStatic fun onLoadNewerFinished(viewModel: CommentsViewModel): Any = loaded(viewModel)
        @JvmStatic fun onLoadRepliesFinished(viewModel: CommentsViewModel): Any = loaded(viewModel)
        @JvmStatic fun onLoadThreadFinished(viewModel: CommentsViewModel): Any = loaded(viewModel)

        /** The comment was posted on [entityId]. */
        @JvmStatic
        fun onCommentPosted(viewModel: CommentsViewModel, entityId: String, comment: Comment): Any {
            Timber.d("Comment ${comment.id} posted on $entityId")
            return onSendFinished(viewModel)
        }

        /** The edited comment as the server keeps it. */
        @JvmStatic
        fun onCommentUpdated(viewModel: CommentsViewModel, comment: Comment): Any = onEditFinished(viewModel)

        @JvmStatic fun onSendFinished(viewModel: CommentsViewModel): Any = changed(viewModel)
        @JvmStatic fun onEditFinished(viewModel: CommentsViewModel): Any = changed(viewModel)
        @JvmStatic fun onDeleteFinished(viewModel: CommentsViewModel): Any = changed(viewModel)
        @JvmStatic fun onLikeFinished(viewModel: CommentsViewModel): Any = changed(viewModel)
        @JvmStatic fun onUnlikeFinished(viewModel: CommentsViewModel): Any = changed(viewModel)
        @JvmStatic fun onReportFinished(viewModel: CommentsViewModel): Any = changed(viewModel)
        @JvmStatic fun onBlockFinished(viewModel: CommentsViewModel): Any = changed(viewModel)

        /**
         * [request] with the photos of [batch], uploaded in the order they were picked; the first
         * failed upload fails the comment.
         */
        private fun withUploads(request: CreateCommentRequest, batch: UploadFileStatus.Batch, kept: List<String>): CreateCommentRequest =
            request.copy(imageIds = kept + batch.statuses.values.map { status ->
                (status.state as? UploadFileStatus.State.Failed)?.let { throw it.error }
                status.url
            })

        /** A new comment's request with its uploaded photos. */
        @JvmStatic
        fun createComment(request: CreateCommentRequest, batch: UploadFileStatus.Batch): Any = withUploads(request, batch, emptyList())

        /** An edited comment's request: the photos it keeps, then the ones uploaded. */
        @JvmStatic
        fun createWithMedia(request: CreateCommentRequest, batch: UploadFileStatus.Batch): Any = withUploads(request, batch, request.imageIds)

        /** A reply's request with its uploaded photos. */
        @JvmStatic
        fun createReply(request: CreateCommentRequest, batch: UploadFileStatus.Batch): Any = withUploads(request, batch, emptyList())

        /** The request as it is, with the uploaded photos in place of any it named. */
        @JvmStatic
        fun createDefault(request: CreateCommentRequest, batch: UploadFileStatus.Batch): Any = withUploads(request, batch, emptyList())
    }
}

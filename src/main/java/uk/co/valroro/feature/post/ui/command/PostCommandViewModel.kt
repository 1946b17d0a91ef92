/*
 * Runs post commands through the repository with RxJava and publishes each outcome as a one-shot
 * event in its own LiveData: unpublish, notification block toggle, delete, report, shared post
 * lookup and pin toggle. Each event holds either a result or a throwable, plus an onConsumed
 * callback that posts an all-null instance of the same class. An observer can call it after
 * handling the event so that LiveData redelivers the empty instance, not the old outcome. Every
 * subscription goes into one CompositeDisposable that is cleared in onCleared. Because postValue
 * is used, results from any thread reach observers on the main thread.
 */
package uk.co.valroro.feature.post.ui.command

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsRepositoryV2
import uk.co.valroro.feature.post.domain.Report
import uk.co.valroro.feature.post.domain.ReportPostRequest

@HiltViewModel
class PostCommandViewModel @Inject constructor(
    private val postsRepository: PostsRepositoryV2
) : ViewModel() {

    /**
     * Holds every subscription started here, so clearing it in onCleared stops pending work from
     * posting into a ViewModel that is finished.
     */
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * On success, block carries the flag passed to reportPost. An instance with all fields null
     * means there is no pending event.
     */
    data class OnReportPost(
        val block: Boolean? = null,
        val throwable: Throwable? = null,
        val onConsumed: (() -> Unit)? = null
    )
    val reportPostState = MutableLiveData<OnReportPost>()
    private fun onReportSuccess(
        muted: Boolean,
        report: Report,
    ) {
        /**
         * The muted value is the block flag from the request, not anything read from the returned
         * Report.
         */
        reportPostState.postValue(OnReportPost(muted, onConsumed = ::resetReportPost))
    }

    private fun onReportError(throwable: Throwable) {
        reportPostState.postValue(OnReportPost(throwable = throwable, onConsumed = ::resetReportPost))
    }

    private fun resetReportPost() {
        reportPostState.postValue(OnReportPost())
    }

    data class OnToggleCommenting(
        val post: Post? = null,
        val throwable: Throwable? = null,
        val onConsumed: (() -> Unit)? = null
    )
    val toggleCommentingState = MutableLiveData<OnToggleCommenting>()
    /**
     * The post is the shared post fetched by toggleCommenting. Nothing here changes commenting
     * itself; the observer acts on the post.
     */
    private fun onCommentingRequested(post: Post) {
        toggleCommentingState.postValue(OnToggleCommenting(post, onConsumed = ::clearCommentingState))
    }
    private fun onCommentingFailed(throwable: Throwable) {
        toggleCommentingState.postValue(OnToggleCommenting(throwable = throwable, onConsumed = ::clearCommentingState))
    }
    private fun clearCommentingState() {
        toggleCommentingState.postValue(OnToggleCommenting())
    }

    /**
     * wasMuted is the block state read before the toggle in loadPostNotificationBlock. For
     * example, true means the block was set and has just been removed.
     */
    data class OnBlockNotification(
        val wasMuted: Boolean? = null,
        val throwable: Throwable? = null,
        val onConsumed: (() -> Unit)? = null
    )
    val blockNotificationState = MutableLiveData<OnBlockNotification>()
    private fun onBlockSuccess(value: Boolean) {
        blockNotificationState.postValue(OnBlockNotification(wasMuted = value, onConsumed = ::clearBlockState))
    }

    private fun onBlockError(throwable: Throwable) {
        blockNotificationState.postValue(OnBlockNotification(throwable = throwable, onConsumed = ::clearBlockState))
    }

    private fun clearBlockState() {
        blockNotificationState.postValue(OnBlockNotification())
    }

    data class OnDeletePost(
        val postId: String? = null,
        val throwable: Throwable? = null,
        val onConsumed: (() -> Unit)? = null
    )
    val deletePostState = MutableLiveData<OnDeletePost>()
    private fun onDeleteRequested(postId: String) {
        deletePostState.postValue(OnDeletePost(postId = postId, onConsumed = ::clearDeleteState))
    }

    private fun clearDeleteState() {
        deletePostState.postValue(OnDeletePost())
    }

    private fun onDeleteFailed(throwable: Throwable) {
        deletePostState.postValue(OnDeletePost(throwable = throwable, onConsumed = ::clearDeleteState))
    }

    data class OnUnpublishPost(
        val postId: String? = null,
        val throwable: Throwable? = null,
        val onConsumed: (() -> Unit)? = null
    )
    val unpublishPostState = MutableLiveData<OnUnpublishPost>()
    private fun onUnpublishSuccess(postId: String) {
        unpublishPostState.postValue(OnUnpublishPost(postId, onConsumed = ::clearUnpublishState))
    }

    private fun onUnpublishError(throwable: Throwable) {
        unpublishPostState.postValue(OnUnpublishPost(throwable = throwable, onConsumed = ::clearUnpublishState))
    }

    private fun clearUnpublishState() {
        unpublishPostState.postValue(OnUnpublishPost())
    }

    data class OnTogglePin(
        val post: Post? = null,
        val days: Int? = null,
        val throwable: Throwable? = null,
        val onConsumed: (() -> Unit)? = null
    )
    val togglePinState = MutableLiveData<OnTogglePin>()
    /**
     * The pair holds the days first and the post second. Days is 0 when the post was unpinned.
     */
    private fun onPinDaysSelected(daysAndPost: Pair<Int, Post>) {
        togglePinState.postValue(
            OnTogglePin(
                post = daysAndPost.second,
                days = daysAndPost.first,
                onConsumed = ::resetPinState
            )
        )
    }

    private fun onPinError(throwable: Throwable) {
        togglePinState.postValue(
            OnTogglePin(
                throwable = throwable,
                onConsumed = ::resetPinState
            )
        )
    }

    private fun resetPinState() {
        togglePinState.postValue(OnTogglePin())
    }

    fun unpublishPost(postId: String) {
        // Completion carries no data, so the success event echoes the postId from the argument.
        disposables += postsRepository.unpublishPost(postId).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onComplete = { onUnpublishSuccess(postId) },
            onError = { throwable -> onUnpublishError(throwable) }
        )
    }

    /**
     * Toggles the block. It reads the current state, deletes the block if it is set and adds it if
     * not, then emits the state from before the change. For example, muted = true leads to
     * deletePostNotificationBlock, then onBlockSuccess(true).
     */
    fun loadPostNotificationBlock(postId: String) {
        disposables += postsRepository.getPostNotificationBlock(postId)
            .flatMap { muted ->
                if (muted) {
                    // andThen emits the prior state only after the delete or add completes. If
                    // that call fails, the error goes to onBlockError instead.
                    postsRepository.deletePostNotificationBlock(postId).andThen(Single.just(muted))
                } else {
                    postsRepository.addPostNotificationBlock(postId).andThen(Single.just(muted))
                }
            }.subscribeBy(
                onSuccess = { muted -> onBlockSuccess(muted) },
                onError = { throwable -> onBlockError(throwable) }
            )
    }

    /**
     * Runs on the io scheduler and delivers on the main thread. The String emitted by the
     * repository, not the argument, becomes the event's postId.
     */
    fun deletePost(postId: String) {
        disposables += postsRepository.deletePost(postId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onSuccess = { onDeleteRequested(it) },
                onError = { onDeleteFailed(it) }
            )
    }

    fun reportPost(postId: String, reason: String, block: Boolean) {
        // Arguments are in the order reason, postId, block.
        val reportPostRequest = ReportPostRequest(reason, postId, block)
        disposables += postsRepository.reportPost2(reportPostRequest).subscribeBy(
            onSuccess = { onReportSuccess(block, it) },
            onError = { onReportError(it) }
        )
    }

    /**
     * Only loads the shared post and posts it as an event.
     */
    fun toggleCommenting(postId: String) {
        disposables += postsRepository.getSharedPost(postId).subscribeBy(
            onSuccess = { onCommentingRequested(it) },
            onError = { onCommentingFailed(it) }
        )
    }

    /**
     * Unpins an already pinned post, otherwise pins it.
     *
     * @param onDaysSelected emits the number of days the post is pinned for
     */
    fun pinPost(postId: String, onDaysSelected: Single<Int>) {
        // Reads the summary to choose the branch. A pinned post is unpinned with null days and
        // reported as Pair(0, post). Otherwise, if onDaysSelected emits 7, pinPost(postId, 7) runs
        // and Pair(7, post) is posted. The post in the pair is the summary from before the change.
        // Errors from the summary, from onDaysSelected or from pinPost all reach onPinError.
        disposables += postsRepository.getPostSummary(postId)
            .flatMap { post ->
                if (post.isPinned()) {
                    // An unpin is reported with zero days.
                    postsRepository.pinPost(postId, null).toSingle { Pair(0, post) }
                } else {
                    // onDaysSelected is subscribed only in this branch, so unpinning never waits
                    // on it.
                    onDaysSelected.flatMap { days ->
                        postsRepository.pinPost(postId, days).toSingle { Pair(days, post) }
                    }
                }
            }
            .subscribeBy(
                onSuccess = { value ->
                    onPinDaysSelected(value)
                },
                onError = { throwable -> onPinError(throwable) }
            )
    }
}

/*
 * Drives a post detail screen: it loads a post with the current account, then its comments, and
 * turns the comments into list data for the UI. loadPost pairs the post summary with the first
 * account emission, publishes a State, and then loads either the full comment list or one
 * comment's thread, plus that reply's thread when the response names a parent. Each response goes
 * into CommentsListManager. A separate subscription turns every manager emission, combined with
 * the first configuration and account, into UIReadyListData. Loading and page-error events carry
 * an onConsume callback that resets them to empty values.
 */
package uk.co.valroro.feature.post.ui.details

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.comment.domain.CommentEntityId
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse
import uk.co.valroro.feature.comment.domain.CommentsRepository
import uk.co.valroro.feature.comment.ui.CommentPermission
import uk.co.valroro.feature.comment.ui.CommentsListManager
import uk.co.valroro.feature.comment.ui.UIReadyListData
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.post.analytics.PostDetailView
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsRepositoryV2
import uk.co.valroro.lib.resources.R
import javax.inject.Inject

@HiltViewModel
class PostDetailsViewModel @Inject constructor(
    private val application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val getConfiguration: GetConfiguration,
    private val postsRepository: PostsRepositoryV2,
    private val analyticsClient: AnalyticsClient,
    private val commentsRepository: CommentsRepository,
    private val observeAccount: ObserveAccount,
    private val uiReadyListDataFactory: UIReadyListData.Factory,
) : ViewModel() {

    /**
     * Holds every subscription made here, so that onCleared can dispose pending requests together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds success with the loaded State, or the failure from loading the post summary or
     * account; each reload overwrites it.
     */
    private val stateLiveData = MutableLiveData<Result<State>>()
    fun getStateLiveData() = stateLiveData

    private val commentsListManager = CommentsListManager()

    /**
     * After onConsume runs, loading is null, meaning no pending show or hide.
     */
    private val loadingLiveData = MutableLiveData<OnLoading>()
    fun getLoadingLiveData() = loadingLiveData

    private val pageErrorLiveData = MutableLiveData<OnPageLoadingError>()
    fun getPageErrorLiveData() = pageErrorLiveData

    private val uiReadyListLiveData = MutableLiveData<UIReadyListData>()
    fun getUiReadyListLiveData() = uiReadyListLiveData

    /**
     * loadPost only starts an async request, so the comment stream is subscribed before any post
     * or comments arrive.
     */
    init {
        loadPost()
        observeCommentsList()
    }

    /**
     * Reruns the whole chain: the analytics view event is sent again, and comments are reloaded
     * after the post succeeds.
     */
    fun reloadPost() {
        loadPost()
    }

    fun commentEntityId(): CommentEntityId = CommentEntityId.Post(getPostId())

    fun getCommentsListManager() = commentsListManager

    /**
     * take(1).firstOrError() turns the account stream into a Single so the pair completes. An
     * error from either source ends in handleStateError, and comments are then never requested.
     */
    private fun loadPost() {
        postsRepository.getPostSummary(getPostId())
            .flatMap { post ->
                observeAccount().take(1).firstOrError().map { it to post }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable -> handleStateError(throwable) },
                onSuccess = { (account, post) -> handlePostLoaded(account to post) },
            )
            .addTo(disposables)
    }

    private fun handlePostLoaded(pair: Pair<Account, Post>) {
        val (account, freshPost) = pair
        // Must be assigned before the manager emits, because observeCommentsList reads post for
        // permissions. In this flow comments are set only after this point.
        post = freshPost
        analyticsClient.send(PostDetailView(getPostId()))
        val state = State(
            isEmailConfirmed = account.emailConfirmed,
            post = freshPost,
        )
        stateLiveData.value = Result.success(state)

        loadPostDetails()
    }

    /**
     * A saved COMMENT_ID selects the single-comment path. For example, POST_ID "p1" with
     * COMMENT_ID "c9" calls loadCommentWithReplies("p1", "c9"), while no COMMENT_ID loads all
     * comments of "p1".
     */
    private fun loadPostDetails() {
        val commentId = getCommentId()
        if (commentId == null) {
            loadPostWithComments(getPostId())
        } else {
            loadPostWithCommentsForSpecificComment(getPostId(), commentId)
        }
    }

    /**
     * Stops the spinner before publishing the error, so the UI is not left loading. Consuming the
     * error resets it to an OnPageLoadingError with null fields.
     */
    private fun handleOnPageLoadingError(error: Throwable) {
        hideLoading()
        pageErrorLiveData.value = OnPageLoadingError(
            error = error,
            onConsume = ::clearPageError
        )
    }

    private fun handleStateError(throwable: Throwable) {
        stateLiveData.value = Result.failure(throwable)
    }

    /**
     * Throws IllegalArgumentException if the screen was opened without a POST_ID argument.
     */
    fun getPostId() = requireNotNull(savedStateHandle.get<String>(POST_ID_KEY))

    private fun getCommentId() = savedStateHandle.get<String>(COMMENT_ID_KEY)

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Null fields mean the event was already consumed.
     */
    data class OnLoading(val loading: Boolean? = null, val onConsume: (() -> Unit)? = null)

    data class OnPageLoadingError(val error: Throwable? = null, val onConsume: (() -> Unit)? = null)

    data class State(
        val isEmailConfirmed: Boolean,
        val post: Post
    )

    private fun showLoading() {
        loadingLiveData.value = OnLoading(
            loading = true,
            onConsume = ::clearLoading
        )
    }

    private fun hideLoading() {
        loadingLiveData.value = OnLoading(
            loading = false,
            onConsume = ::clearLoading
        )
    }

    private fun clearPageError() {
        pageErrorLiveData.value = OnPageLoadingError()
    }

    private fun clearLoading() {
        loadingLiveData.value = OnLoading(null)
    }

    /**
     * For each manager emission, builds list data from one configuration and one account value.
     * Threaded replies need both post.canComment() and configuration.threadedCommentsEnabled:
     * canComment true with the flag false gives false. An error ends this subscription, and
     * nothing here subscribes again.
     */
    private fun observeCommentsList() {
        commentsListManager.observeComments()
            .flatMap { commentsResponse ->
                getConfiguration().take(1).firstOrError().flatMap { configuration ->
                    observeAccount().take(1).firstOrError().map { account ->
                        uiReadyListDataFactory.create(
                            commentsResponse,
                            CommentPermission(
                                post.isLikeableState(),
                                post.canComment() && configuration.threadedCommentsEnabled
                            ),
                            account,
                            commentsListManager.getComments()
                        )
                    }
                }.toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = ::handleUiReadyListData,
                onError = { throwable ->
                    hideLoading()
                    Timber.e(throwable, "observeLoadingEvents")
                }
            )
            .addTo(disposables)
    }

    private fun handleUiReadyListData(uiReadyListData: UIReadyListData) {
        hideLoading()
        uiReadyListLiveData.value = uiReadyListData
    }

    lateinit var post: Post
        private set

    /**
     * doOnSubscribe shows the spinner as the request starts. Success replaces the manager's
     * contents, and failure becomes a page error.
     */
    private fun loadPostWithComments(id: String) {
        commentsRepository
            .getComments(id)
            .doOnSubscribe {
                showLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ::handleOnPageLoadingError,
                onSuccess = ::handleCommentsLoaded
            )
            .addTo(disposables)
    }

    private fun handleCommentsLoaded(commentsResponse: CommentsElementsResponse) {
        // Clearing first keeps comments from an earlier load or reload out of the new list.
        commentsListManager.clear()
        commentsListManager.setResponse(commentsResponse)
        hideLoading()
    }

    private fun loadPostWithCommentsForSpecificComment(postId: String, commentId: String) {
        commentsRepository.loadCommentWithReplies(postId, commentId)
            .doOnSubscribe {
                showLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ::handleOnPageLoadingError,
                onSuccess = { commentsResponse -> handleCommentsResponseFor(postId, commentsResponse) }
            )
            .addTo(disposables)

    }

    /**
     * parentCommentId is later passed as the postId argument of loadReplyThread.
     */
    private fun handleCommentsResponseFor(postId: String, commentsResponse: CommentsElementsResponse) {
        val commentId = commentsResponse.highlightedCommentId
        val postIdEntityId = commentsResponse.parentCommentId

        // The requested comment is missing: report it and fall back to the whole comment list.
        if (commentsResponse.elements.size == 0) {
            // The error handler already hides loading, and the fallback load shows it again when
            // it subscribes.
            handleOnPageLoadingError(IllegalStateException(application.getString(R.string.comment_not_found)))
            hideLoading()
            loadPostWithComments(postId)
            return
        }

        // With both ids present the highlighted comment is a reply, so loading stays on while the
        // reply thread is fetched.
        if (postIdEntityId != null && commentId != null) {
            commentsListManager.clear()
            commentsListManager.setResponse(commentsResponse)
            loadRepliesForSpecificReply(postId = postIdEntityId, commentId = commentId)
        } else {
            commentsListManager.clear()
            commentsListManager.setResponse(commentsResponse)
            hideLoading()
        }
    }

    private fun loadRepliesForSpecificReply(postId: String, commentId: String) {
        commentsRepository.loadReplyThread(postId, commentId)
            .doOnSubscribe {
                showLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = ::handleOnPageLoadingError,
                onSuccess = { newResponse -> handleReplyResponse(postId, commentId, newResponse) }
            )
            .addTo(disposables)
    }

    private fun handleReplyResponse(postId: String, commentId: String, newResponse: CommentsElementsResponse) {
        // postId here holds the parent comment id. The copy forces highlightedCommentId to the
        // requested reply, so the merged thread highlights it.
        commentsListManager.updateResponse(postId, newResponse.copy(highlightedCommentId = commentId))
        hideLoading()
    }

    companion object {
        /**
         * Saved-state keys for the navigation arguments. POST_ID is required, and COMMENT_ID is
         * optional.
         */
        const val POST_ID_KEY = "POST_ID"
        const val COMMENT_ID_KEY = "COMMENT_ID"
    }
}

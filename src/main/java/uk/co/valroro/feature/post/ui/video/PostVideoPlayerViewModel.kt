/*
 * Drives a post's video player screen by loading the video url and the post's sharing, commenting
 * and liking permissions, and exposing them as LiveData wrapped in Result so the view gets both
 * values and failures. Both loads start in init and check SavedStateHandle first, so a url or
 * permission set cached there is reused instead of fetched again. Results from the repositories
 * are written back into that handle, which also backs likedState and the saved seek position. User
 * actions and analytics each run their own Rx chain, held in a CompositeDisposable cleared in
 * onCleared, except sharing, which keeps one replaceable subscription.
 */
package uk.co.valroro.feature.post.ui.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.ExoPlayer
import com.github.davidmoten.rx2.RetryWhen
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsRepository
import uk.co.valroro.feature.post.domain.ShareLink
import uk.co.valroro.feature.video.domain.UrlVideo
import uk.co.valroro.feature.video.domain.VideoRepository
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.setEvent

@HiltViewModel
class PostVideoPlayerViewModel @Inject constructor(
    private val savedState: SavedStateHandle,
    private val videoRepository: VideoRepository,
    private val postsRepository: PostsRepository,
    private val sendEvent: LegacySendEvent
) : ViewModel() {

    /**
     * Starts as an already-disposed Disposable so sharePost and onCleared can call dispose without
     * a null check; keeping a single share subscription means a new share request cancels one
     * still in flight.
     */
    private var shareDisposable: Disposable = Disposables.disposed()

    private val disposables = CompositeDisposable()

    private val postStateMutable = MutableLiveData<Result<PostState>>()

    val postState: LiveData<Result<PostState>>
        get() = postStateMutable

    private val playbackStateMutable = MutableLiveData<Result<PlaybackState>>()

    val playbackState: LiveData<Result<PlaybackState>>
        get() = playbackStateMutable

    private val shareEventMutable = MutableLiveData<SingleUseEvent<Result<OnShare>>>()

    val shareEvent: LiveData<SingleUseEvent<Result<OnShare>>>
        get() = shareEventMutable

    /**
     * Reads LIKED_KEY with default false; only persistPostState writes it, so this changes after
     * an initial post fetch or a like toggle.
     */
    val likedState: LiveData<Boolean>
        get() = savedState.getLiveData(LIKED_KEY, false)

    /**
     * Construction fails with IllegalArgumentException if the videoId argument is absent.
     */
    val videoId: String = requireNotNull(savedState[VIDEO_ID_KEY]) { "Fragment should be created with videoId arg" }

    /**
     * When null, liking and sharing return early and the post state falls back to all-false
     * defaults.
     */
    val postId: String? = savedState[POST_ID_KEY]

    /**
     * Both loads begin as soon as the view model exists; their results are delivered with
     * postValue, so they may complete on any thread.
     */
    init {
        subscribeVideoUrl()
        subscribeToPostState()
    }

    fun subscribeVideoUrl() {
        val d = loadVideoUrl()
            .subscribeBy(
                onSuccess = { url -> emitPlaybackState(url) },
                onError = { error -> emitPlaybackError(error) },
            )
        disposables += d
    }

    private fun subscribeToPostState() {
        val d = initialPostState()
            .subscribeBy(
                onSuccess = { state -> publishPostState(state) },
                onError = { error -> emitLoadPostStateError(error) },
            )
        disposables += d
    }

    private fun initialPostState(): Single<PostState> {
        val allowSharing: Boolean? = savedState[ALLOW_SHARING_KEY]
        val allowCommenting: Boolean? = savedState[ALLOW_COMMENTING_KEY]
        val allowLiking: Boolean? = savedState[ALLOW_LIKING_KEY]
        // The cached flags are used only when all three are present; a partial set, such as only
        // allowSharing, falls through to a network fetch.
        return if (allowSharing != null && allowCommenting != null && allowLiking != null) {
            Single.fromCallable {
                PostState(
                    allowSharing = allowSharing,
                    allowCommenting = allowCommenting,
                    allowLiking = allowLiking,
                )
            }
        } else {
            // Without a post id there is nothing to fetch, so every permission is false.
            val currentPostId = postId ?: return Single.just(PostState())
            // The fetched post is persisted before mapping, so a later recreation takes the cached
            // branch above and likedState picks up the post's liked flag.
            postsRepository.fetchPost(currentPostId)
                .doOnSuccess { post -> persistPostState(post) }
                .map { post -> updateStateFromPost(state = PostState(), post) }
        }
    }

    private fun loadVideoUrl(): Single<String> {
        val savedUrl: String? = savedState[VIDEO_URL_KEY]
        return if (savedUrl == null) {
            // A failed lookup is retried after a 100 ms delay; emitPlaybackError runs only if the
            // retry policy ends with an error, and take(1) with firstOrError turns the stream back
            // into a single url.
            videoRepository.fetchVideoUrl(videoId)
                .toFlowable()
                // Retries the lookup on failure and keeps the first url
                .retryWhen(RetryWhen.delay(RETRY_DELAY_MS, TimeUnit.MILLISECONDS).build())
                .take(1)
                .firstOrError()
                .doOnSuccess { urlVideo -> writeVideoUrl(urlVideo) }
                .map { urlVideo -> urlVideo.url }
        } else {
            // A url saved by writeVideoUrl is reused, so no network call is made.
            Single.fromCallable { savedUrl }
        }
    }

    /**
     * The position is saved even when no playback state exists yet; emitPlaybackState reads it
     * later. When a state does exist, it is re-emitted with the new position, for example 42000 ms
     * becomes positionMs = 42000. This uses setValue, so it must be called on the main thread.
     */
    fun saveSeekPosition(exoPlayer: ExoPlayer) {
        savedState[SEEK_POSITION_KEY] = exoPlayer.currentPosition
        val prev = playbackState.value?.getOrNull() ?: return
        val state = prev.copy(positionMs = exoPlayer.currentPosition)
        playbackStateMutable.value = Result.success(state)
    }

    /**
     * Does nothing without a post id; otherwise any earlier share request is disposed before a new
     * link is requested.
     */
    fun sharePost(shareType: ShareType) {
        val currentPostId = postId ?: return
        shareDisposable.dispose()
        shareDisposable = postsRepository.getShareLink(currentPostId)
            .flatMapMaybe { shareLink -> createShareMaybe(shareType, shareLink) }
            .subscribeBy(
                onError = { e -> emitSharePostError(e) },
                onSuccess = { share -> emitShareEvent(share) },
            )
    }

    /**
     * Like the other tracking calls, this sends the shared metadata built by
     * buildAnalyticsMetadata and only logs the outcome.
     */
    fun trackVideoFinish() {
        val finishEvent = LegacyEvent(
            eventType = "analytics_event/video_play/finish",
            resourceType = "Video",
            resourceId = videoId,
            metadata = buildAnalyticsMetadata(),
        )
        sendAnalyticsEvent(finishEvent)
    }

    fun trackVideoStart() {
        val startEvent = LegacyEvent(
            eventType = "analytics_event/video_play/start",
            resourceType = "Video",
            resourceId = videoId,
            metadata = buildAnalyticsMetadata(),
        )
        sendAnalyticsEvent(startEvent)
    }

    /**
     * The abort progress is added as text alongside the shared metadata, so 42000 becomes "42000".
     */
    fun trackVideoAbort(progressMs: Long) {
        val abortEvent = LegacyEvent(
            eventType = "analytics_event/video_play/abort",
            resourceType = "Video",
            resourceId = videoId,
            metadata = buildAnalyticsMetadata() + mapOf(
                METADATA_ABORT_TIME to "$progressMs",
            ),
        )
        sendAnalyticsEvent(abortEvent)
    }

    /**
     * filterValues drops the post id entry when postId is null, leaving four entries; mapValues
     * only narrows the value type to String.
     */
    private fun buildAnalyticsMetadata() = mapOf(
        METADATA_POST_ID to postId,
        METADATA_VIDEO_ID to videoId,
        METADATA_INTENDED_VIDEO_ID to videoId,
        METADATA_PREROLL to "false",
        METADATA_EVENT_SOURCE to "Android",
    ).filterValues { it != null }.mapValues { it.value.orEmpty() }

    /**
     * Failures are logged and never reach the UI; a successful send is logged at debug level.
     */
    private fun sendAnalyticsEvent(event: LegacyEvent) {
        disposables += sendEvent.sendEvent(event)
            .doOnComplete { logEvent(event) }
            .subscribeBy(
                onError = { t -> logSendEventError(t, event) },
            )
    }

    private fun logEvent(event: LegacyEvent) {
        Timber.d("sendEvent($event)")
    }

    private fun logSendEventError(t: Throwable, event: LegacyEvent) {
        Timber.e(t, "failed sendEvent($event)")
    }

    /**
     * A link without a url yields an empty Maybe, so neither success nor error is emitted and the
     * view sees no share event.
     */
    private fun createShareMaybe(shareType: ShareType, shareLink: ShareLink): Maybe<OnShare> {
        val url = shareLink.url ?: return Maybe.empty()

        return when (shareType) {
            ShareType.FACEBOOK -> Maybe.just(OnShare.Facebook(url = url))
            ShareType.TWITTER -> Maybe.just(OnShare.Twitter(url = url))
            // A general share fetches the post again to get its author and content.
            ShareType.ALL -> {
                val currentPostId = postId ?: return Maybe.empty()
                postsRepository.fetchPost(currentPostId)
                    .map { post -> createPostShare(url, post) }
                    .toMaybe()
            }
        }
    }

    /**
     * A missing author or content becomes an empty string rather than null.
     */
    private fun createPostShare(
        url: String,
        post: Post,
    ): OnShare =
        OnShare.Post(
            url = url,
            author = post.getAuthor()?.displayName.orEmpty(),
            content = post.getContent()?.toString().orEmpty(),
        )

    /**
     * The writes are subscribed on the main thread and happen asynchronously, after the caller's
     * chain continues; failures are only logged.
     */
    private fun persistPostState(post: Post) {
        disposables += Completable.fromCallable {
            savedState[ALLOW_SHARING_KEY] = post.canShare()
            savedState[ALLOW_COMMENTING_KEY] = post.canComment()
            savedState[ALLOW_LIKING_KEY] = post.isLikeableState()
            savedState[LIKED_KEY] = post.isLiked()
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { e -> logPersistError(e) },
            )
    }

    private fun logPersistError(e: Throwable) {
        Timber.e(e, "Failed to persist post state")
    }

    /**
     * Copies onto the given state, so only the three permission flags change.
     */
    private fun updateStateFromPost(state: PostState, post: Post): PostState =
        state.copy(
            allowSharing = post.canShare(),
            allowCommenting = post.canComment(),
            allowLiking = post.isLikeableState(),
        )

    /**
     * Requires a loaded, successful post state; if the initial load failed or has not finished,
     * the tap is ignored. A fresh fetch decides the direction: a liked post is unliked, otherwise
     * liked, and the returned post is persisted so likedState follows.
     */
    fun like() {
        val oldState = postStateMutable.value?.getOrNull() ?: return
        val currentPostId = postId ?: return
        val d = postsRepository.fetchPost(currentPostId)
            .flatMap { post ->
                if (post.isLiked()) postsRepository.unlike(currentPostId) else postsRepository.like(currentPostId)
            }
            .doOnSuccess { post -> persistPostState(post) }
            .map { post -> updateStateFromPost(oldState, post) }
            .subscribeBy(
                onSuccess = { state -> publishPostStateUpdate(state) },
                onError = { e -> emitLikeStateError(e) },
            )
        disposables += d
    }

    private fun writeVideoUrl(url: UrlVideo) {
        savedState[VIDEO_URL_KEY] = url.url
    }

    /**
     * postValue lets this be called from whichever thread the Rx chain completes on.
     */
    private fun publishPostState(state: PostState) {
        postStateMutable.postValue(Result.success(state))
    }

    private fun publishPostStateUpdate(state: PostState) {
        postStateMutable.postValue(Result.success(state))
    }

    private fun emitPlaybackError(e: Throwable) {
        Timber.e(e, "Failed to load video url")
        playbackStateMutable.postValue(Result.failure(e))
    }

    /**
     * positionMs is null if saveSeekPosition has not run, meaning no seek.
     */
    private fun emitPlaybackState(url: String) {
        val state = PlaybackState(
            uri = url,
            positionMs = savedState[SEEK_POSITION_KEY],
        )
        playbackStateMutable.postValue(Result.success(state))
    }

    private fun emitLoadPostStateError(e: Throwable) {
        Timber.e(e, "Failed to load post state")
        postStateMutable.postValue(Result.failure(e))
    }

    private fun emitLikeStateError(e: Throwable) {
        Timber.e(e, "Failed to update like state")
        postStateMutable.postValue(Result.failure(e))
    }

    /**
     * Share failures go through the same event stream as successes, wrapped in Result.failure.
     */
    private fun emitSharePostError(e: Throwable) {
        Timber.e(e, "Failed to call sharePost()")
        shareEventMutable.setEvent(Result.failure(e))
    }

    private fun emitShareEvent(x: OnShare) {
        shareEventMutable.setEvent(Result.success(x))
    }

    /**
     * The share subscription lives outside the composite, so it must be disposed separately.
     */
    override fun onCleared() {
        shareDisposable.dispose()
        disposables.clear()
    }

    /**
     * The value passed as uri is the url string from loadVideoUrl.
     */
    data class PlaybackState(
        val uri: String,
        /**
         * Position in ms to seek to.
         */
        val positionMs: Long? = null,
    )

    /**
     * All-false defaults stand for a post that is unknown or has not loaded.
     */
    data class PostState(
        val allowSharing: Boolean = false,
        val allowCommenting: Boolean = false,
        val allowLiking: Boolean = false,
    )

    /**
     * Facebook and Twitter carry only the url; Post also carries the author and content for a
     * general share.
     */
    sealed interface OnShare {
        data class Facebook(val url: String) : OnShare
        data class Twitter(val url: String) : OnShare
        data class Post(val url: String, val author: CharSequence, val content: String) : OnShare
    }

    companion object {
        const val VIDEO_ID_KEY = "videoId"
        const val POST_ID_KEY = "postId"
        const val LIKED_KEY = "liked"

        /**
         * Delay between retries of the video url lookup.
         */
        private const val RETRY_DELAY_MS = 100L
        /**
         * Saved state keys below are private to this class; the public ones above are also used to
         * pass arguments in.
         */
        private const val VIDEO_URL_KEY = "videoUrl"
        private const val ALLOW_SHARING_KEY = "allowSharing"
        private const val ALLOW_COMMENTING_KEY = "allowCommenting"
        private const val ALLOW_LIKING_KEY = "allowLiking"
        private const val SEEK_POSITION_KEY = "seekPosition"

        /**
         * Keys of the analytics metadata map sent with every tracked video event.
         */
        private const val METADATA_POST_ID = "metadata[post_id]"
        private const val METADATA_VIDEO_ID = "metadata[video_id]"
        private const val METADATA_INTENDED_VIDEO_ID = "metadata[intended_video_id]"
        private const val METADATA_PREROLL = "metadata[preroll]"
        private const val METADATA_EVENT_SOURCE = "metadata[event_source]"
        private const val METADATA_ABORT_TIME = "metadata[abort_time]"
    }
}

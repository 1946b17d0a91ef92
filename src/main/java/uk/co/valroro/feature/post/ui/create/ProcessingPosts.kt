/*
 * Tracks posts the backend is still processing. submitPost stores a post, republishes the list and
 * emits its id; the init pipeline waits for the first message on that post's channel, then removes
 * the post on a single-thread scheduler and republishes the rest through observePosts.
 */
package uk.co.valroro.feature.post.ui.create

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.lib.pubnub.PubNubClient

@Singleton
class ProcessingPosts @Inject constructor(
        private val pubNubClient: PubNubClient
) {
    private val postEvents: PublishRelay<String> = PublishRelay.create()
    private val postsRelay: BehaviorRelay<List<Post>> = BehaviorRelay.create()

    /**
     * An equal Post added twice is stored once, though its id is still emitted and awaited again.
     */
    private val storage: MutableSet<Post> = Collections.synchronizedSet(mutableSetOf<Post>())

    private var disposable: Disposable = Disposables.disposed()

    private val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    init {
        // flatMapMaybe waits on several posts at once, so completions arrive in any order. A
        // post whose channel fails is logged and skipped.
        disposable = postEvents
                .flatMapMaybe { postId ->
                    awaitPostProcessed(postId).doOnError(::logSaveError).toMaybe().onErrorComplete()
                }
                .flatMapSingle(::fetchPostSingle)
                .subscribeBy(onError = ::logSaveError, onNext = { publishPending() })
    }

    fun submitPost(post: Post) {
        Timber.i("Backend processes post uploads for post ${post.id}")
        // Stored and published before the id is emitted, so observers see the post as pending
        // before the pipeline can remove it.
        storage.add(post)
        publishPending()
        postEvents.accept(post.id)
    }

    private fun publishPending() {
        // Copying a synchronized set must hold its lock, since toList iterates it.
        synchronized(storage) {
            postsRelay.accept(storage.toList())
        }
    }

    /**
     * Replays the latest list to each new subscriber; nothing arrives before the first post is
     * submitted.
     */
    fun observePosts(): Observable<List<Post>> {
        return postsRelay
    }

    private fun awaitPostProcessed(postId: String): Single<String> {
        // Only Message events count and the first one ends the wait; if the stream ends without
        // one, firstOrError fails and the post is skipped.
        return pubNubClient.observe(PubNubClient.ChannelName.Value("posts.$postId"))
                .filter { it is PubNubClient.Event.Message }
                .cast(PubNubClient.Event.Message::class.java)
                .map { postId }
                .take(1)
                .firstOrError()
                .doOnSuccess { logUploadFinished(postId, it) }
    }

    private fun fetchPostSingle(postId: String): Single<List<Post>> {
        return Single.fromCallable { getStoredPosts(postId) }
                .subscribeOn(scheduler)
    }

    // Drops the processed post and returns the posts still being processed
    private fun getStoredPosts(postId: String): List<Post> {
        // Removes every stored post with this id; an unknown id changes nothing.
        storage.removeIf {
            postId == it.id
        }
        return storage.toList()
    }

    private fun logSaveError(throwable: Throwable) {
        Timber.e(throwable, "Error while saving post")
    }

    private fun logUploadFinished(postId: String, processed: String) {
        Timber.i("Backend finished processing uploads for post $postId")
    }
}

package uk.co.valroro.feature.folder.ui.player

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaController
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.SingleSubject
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import timber.log.Timber

/**
 * Browses the library of FolderPlaybackService through a MediaBrowser: asks for the children of one
 * section (a folder, a music album or "OFFLINE") and queues them on the service's player, starting
 * at one track. The session callback resolves the items' playback URIs when they are added.
 */
class MediaBrowserController(private val context: Context) {

    /**
     * Receives the browser once connected, or the connection error. Every request waits for it.
     */
    private var browserSubject = SingleSubject.create<MediaBrowser>()

    private var browserFuture: ListenableFuture<MediaBrowser>? = null

    /**
     * Connects on the first call only; later calls share the same browser.
     */
    private fun connect(): Single<MediaBrowser> {
        if (browserFuture == null) {
            val sessionToken = SessionToken(context, ComponentName(context, FolderPlaybackService::class.java))
            browserFuture = MediaBrowser.Builder(context, sessionToken).buildAsync().apply {
                // The listener runs once the future has completed, so get() does not block.
                addListener({ channelHandlerAction(this@MediaBrowserController, this) }, MoreExecutors.directExecutor())
            }
        }
        return browserSubject
    }

    /**
     * Loads the children of parentId (extras become the LibraryParams extras, e.g. USE_MUSIC_API)
     * and plays them from childId. Nothing happens until subscribed; a failure becomes State.Error.
     */
    fun requestSection(parentId: String, childId: String, extras: Bundle = Bundle.EMPTY): Single<State> =
        Single.defer { connect() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .flatMap { browser -> onBrowserConnected(this, parentId, extras, childId, browser) }
            .onErrorReturn { toErrorState(it) }

    /**
     * Releases the connected browser, or cancels a pending connection.
     */
    fun release() {
        browserFuture?.let(MediaController::releaseFuture)
        browserFuture = null
        browserSubject = SingleSubject.create()
    }

    sealed class State {
        /** trackCount items were queued and playback was started. */
        data class Playing(val trackCount: Int) : State()

        data class Error(val error: Throwable) : State()
    }

    companion object {

        /**
         * Hands the connected browser (or the failure) to the requests waiting for it.
         */
        @JvmStatic
        fun channelHandlerAction(controller: MediaBrowserController, future: ListenableFuture<out MediaController>) {
            try {
                controller.browserSubject.onSuccess(future.get() as MediaBrowser)
            } catch (cancellation: CancellationException) {
                Timber.w(cancellation, "Failed to acquire browser", *arrayOf())
                controller.browserSubject.onError(cancellation)
            } catch (execution: ExecutionException) {
                Timber.w(execution, "Failed to acquire browser", *arrayOf())
                controller.browserSubject.onError(execution)
            } catch (interruption: InterruptedException) {
                Timber.w(interruption, "Failed to acquire browser", *arrayOf())
                controller.browserSubject.onError(interruption)
            } catch (security: SecurityException) {
                Timber.w(security, "Failed to acquire browser", *arrayOf())
                controller.browserSubject.onError(security)
            }
        }

        /**
         * All children are asked for in one page. A result without items fails with an
         * IOException naming the result code.
         */
        @JvmStatic
        fun onBrowserConnected(
            controller: MediaBrowserController,
            parentId: String,
            extras: Bundle,
            childId: String,
            browser: MediaBrowser,
        ): Single<State> {
            val params = LibraryParams.Builder().setExtras(extras).build()
            return browser.getChildren(parentId, 0, Int.MAX_VALUE, params)
                .toSingle()
                .flatMap { result -> itemsOf(parentId, result) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { items -> onMediaItemsLoaded(controller, browser, childId, items) }
        }

        private fun itemsOf(parentId: String, result: LibraryResult<out List<MediaItem>>): Single<List<MediaItem>> {
            val items = result.value
            return if (result.resultCode == LibraryResult.RESULT_SUCCESS && items != null) {
                Single.just(items)
            } else {
                Single.error(IOException("getChildren(parentId=$parentId) failed with ${result.resultCode}"))
            }
        }

        @JvmStatic
        fun onMediaItemsLoaded(
            controller: MediaBrowserController,
            browser: MediaBrowser,
            childId: String,
            items: List<*>,
        ): Single<State> =
            Single.fromCallable { applyMediaBrowser(items.filterIsInstance<MediaItem>(), browser, childId) }
                .subscribeOn(AndroidSchedulers.mainThread())

        /**
         * Replaces the queue with items and plays from the one whose media id is childId (the
         * first item when none matches).
         */
        @JvmStatic
        fun applyMediaBrowser(items: List<MediaItem>, browser: MediaBrowser, childId: String): State {
            val startIndex = items.indexOfFirst { it.mediaId == childId }.coerceAtLeast(0)
            browser.setMediaItems(items, startIndex, C.TIME_UNSET)
            browser.prepare()
            browser.play()
            Timber.d("Playing ${items.size} items from index $startIndex")
            return State.Playing(items.size)
        }

        @JvmStatic
        fun toErrorState(error: Throwable): State = State.Error(error)

        /**
         * Completes with the future's value; disposing cancels the future.
         */
        private fun <T : Any> ListenableFuture<T>.toSingle(): Single<T> =
            Single.create { emitter ->
                addListener({
                    try {
                        emitter.onSuccess(get())
                    } catch (execution: ExecutionException) {
                        emitter.tryOnError(execution.cause ?: execution)
                    } catch (error: Exception) {
                        emitter.tryOnError(error)
                    }
                }, MoreExecutors.directExecutor())
                emitter.setCancellable { cancel(false) }
            }
    }
}

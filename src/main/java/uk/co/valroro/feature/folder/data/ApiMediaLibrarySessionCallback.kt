/*
 * Serves a media library session by answering browse and add-item requests through injected use
 * cases that return RxJava Singles, converting each Single into a Guava ListenableFuture that the
 * session waits on. A child listing picks its source from the parent id and a boolean extra, logs
 * the outcome, and turns failures into error results instead of failed futures. Each subscription
 * is held in one CompositeDisposable until it finishes, so dispose stops any still running. Most
 * other session callbacks are empty or return fixed values.
 */
package uk.co.valroro.feature.folder.data

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService.LibraryParams
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts both as the session callback and as a Disposable, so its owner can cancel outstanding
 * lookups by calling dispose.
 */
@OptIn(UnstableApi::class)
internal class ApiMediaLibrarySessionCallback @Inject constructor(
    private val prepareMediaItems: PrepareMediaItems,
    private val getAlbumMediaItems: GetAlbumMediaItems,
    private val getFolderMediaItems: GetFolderMediaItems,
    private val getOfflineFolderMediaItems: GetOfflineFolderMediaItems,
) : MediaLibrarySession.Callback, Disposable {

    /**
     * Holds the observer of each Single still in flight; observers remove themselves on success or
     * error, so the set only holds unfinished work.
     */
    private val disposables = CompositeDisposable()

    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>
    ): ListenableFuture<MutableList<MediaItem>> {
        // URIs are resolved first, then the resolved list is logged and copied into a mutable list
        // because the callback must return MutableList; a failure here reaches the future as an
        // exception, unlike in onGetChildren.
        val single = prepareMediaItems.resolvePlaybackUris(mediaItems)
            .doOnSuccess { items ->
                logAddItems(items)
            }
            .map { items ->
                copyItems(items)
            }
        return toListenableFuture(single)
    }

    private fun copyItems(items: List<MediaItem>): MutableList<MediaItem> {
        return ArrayList<MediaItem>(items)
    }

    override fun onPlaybackResumption(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
        // Nothing is restored: an empty item list, start index 0 and start position 0 ms.
        return Futures.immediateFuture(MediaSession.MediaItemsWithStartPosition(emptyList(), 0, 0L))
    }

    override fun onDisconnected(session: MediaSession, info: MediaSession.ControllerInfo) {
    }

    override fun onPlayerCommandRequest(
        session: MediaSession,
        info: MediaSession.ControllerInfo,
        playerCommand: Int
    ): Int {
        return 0
    }

    override fun dispose() {
        disposables.dispose()
    }

    override fun onMediaButtonEvent(
        session: MediaSession,
        info: MediaSession.ControllerInfo,
        intent: Intent
    ): Boolean {
        return false
    }

    override fun onPlayerInteractionFinished(
        session: MediaSession,
        info: MediaSession.ControllerInfo,
        commands: Player.Commands
    ) {
    }

    override fun onGetLibraryRoot(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<MediaItem>> {
        // The root is browsable but not playable, so clients browse into it rather than queue it.
        val metadata = MediaMetadata.Builder().setTitle("Root Folder").setIsBrowsable(true).setIsPlayable(false).build()
        val root = MediaItem.Builder().setMediaId(ROOT_ID).setMediaMetadata(metadata).build()
        // Successful result holding the root item
        return Futures.immediateFuture(LibraryResult.ofItem(root, params))
    }

    override fun onPostConnect(session: MediaSession, info: MediaSession.ControllerInfo) {
    }

    override fun onGetChildren(
        session: MediaLibrarySession,
        browser: MediaSession.ControllerInfo,
        parentId: String,
        page: Int,
        pageSize: Int,
        params: LibraryParams?
    ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
        // The root has no children here; browsing it yields an empty list without touching any
        // source.
        if (parentId == ROOT_ID) {
            return Futures.immediateFuture(LibraryResult.ofItemList(ImmutableList.of(), params))
        }
        // Without params or extras the empty bundle makes getBoolean return false, so the folder
        // source is used.
        val extras = params?.extras ?: Bundle.EMPTY
        val useMusicApi = extras.getBoolean(USE_MUSIC_API)
        // Order matters: an "OFFLINE" parent id wins even when USE_MUSIC_API is true, e.g.
        // parentId "OFFLINE" with the flag set still calls the offline source, while "abc" with
        // the flag set calls the album source.
        val single = when {
            parentId == "OFFLINE" -> getOfflineFolderMediaItems.getOfflineFolderMediaItems(parentId)
            useMusicApi -> getAlbumMediaItems.getAlbumMediaItems(parentId)
            else -> getFolderMediaItems.getFolderMediaItems(parentId)
        }
        // Errors are logged, then replaced with an error LibraryResult, so the returned future
        // completes normally and callers see a result code rather than an exception.
        return single
            .doOnSuccess { items ->
                logGetChildren(parentId, items)
            }
            .map { items ->
                toLibraryResult(params, items)
            }
            .doOnError { error ->
                logError(error)
            }
            .onErrorReturn { error -> toErrorResult(parentId, error) }
            .let { toListenableFuture(it) }
    }

    private fun logError(error: Throwable) {
        Timber.e(error)
    }

    private fun toErrorResult(
        parentId: String,
        error: Throwable
    ): LibraryResult<ImmutableList<MediaItem>> {
        // An IOException maps to RESULT_ERROR_IO; any other throwable maps to
        // RESULT_ERROR_UNKNOWN.
        val code = when (error) {
            is IOException -> LibraryResult.RESULT_ERROR_IO
            else -> LibraryResult.RESULT_ERROR_UNKNOWN
        }
        Timber.w(error, "onGetChildren(parentId=$parentId)", *arrayOf<Any?>())
        return LibraryResult.ofError(code)
    }

    private fun toLibraryResult(
        params: LibraryParams?,
        items: List<MediaItem>
    ): LibraryResult<ImmutableList<MediaItem>> {
        return LibraryResult.ofItemList(items, params)
    }

    private fun logGetChildren(parentId: String, items: List<MediaItem>) {
        Timber.d("onGetChildren(parentId=$parentId) items=$items")
    }

    /**
     * Bridges a Single to a SettableFuture: success sets the value and error sets the exception;
     * if the observer is disposed first, neither runs and the future stays pending.
     */
    private fun <R> toListenableFuture(single: Single<R>): ListenableFuture<R> {
        val future = SettableFuture.create<R>()
        val observer = object : DisposableSingleObserver<R>() {
            override fun onSuccess(result: R & Any) {
                // delete drops the observer from the set without disposing it, which is enough
                // because it has already terminated.
                disposables.delete(this)
                future.set(result)
            }

            override fun onError(error: Throwable) {
                disposables.delete(this)
                future.setException(error)
            }
        }
        // Adding before subscribing matters: a Single that finishes synchronously calls delete
        // during subscribe, and adding afterwards would leave a finished observer held in the set.
        disposables.add(observer)
        single.subscribe(observer)
        return future
    }

    private fun logAddItems(items: List<MediaItem>) {
        Timber.d("onAddMediaItems items=$items")
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    companion object {
        private const val ROOT_ID = "[rootID]"
        /**
         * Key of the boolean extra that onGetChildren reads to choose the album source over the
         * folder source.
         */
        const val USE_MUSIC_API = "USE_MUSIC_API"
        const val PARENT_ID = "parentId"
    }
}

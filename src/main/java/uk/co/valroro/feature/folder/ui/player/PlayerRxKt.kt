/*
 * Turns Media3 Player.Listener callbacks into RxJava Observables, one function per callback kind.
 * Each subscription builds its own listener, attaches it to the player and detaches it when the
 * subscriber disposes. Subscribing and disposing are both moved to the Android main thread, so
 * listeners are added and removed there. None of these streams complete or signal onError, so they
 * run until disposed. Every value goes through emit, which drops it once the subscriber has
 * disposed.
 */
package uk.co.valroro.feature.folder.ui.player

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Player errors arrive as ordinary onNext values, so an error does not end the stream.
 */
fun Player.onError(): Observable<PlaybackException> = Observable.create<PlaybackException> { emitter ->
    val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            emitter.emit(error)
        }

        // A null error is not forwarded, so subscribers only ever receive a PlaybackException.
        override fun onPlayerErrorChanged(error: PlaybackException?) {
            if (error != null)
                emitter.emit(error)
        }
    }
    // The removal is registered before the listener is added, so a disposal at any later point
    // detaches it.
    emitter.setCancellable { removeListener(playerListener) }
    addListener(playerListener)
}
    .unsubscribeOn(AndroidSchedulers.mainThread())
    .subscribeOn(AndroidSchedulers.mainThread())

fun Player.onEvents(): Observable<Pair<Player, Player.Events>> = Observable.create<Pair<Player, Player.Events>> { emitter ->
    val playerListener = object : Player.Listener {
        // Each batch of events is paired with the player that raised it.
        override fun onEvents(player: Player, events: Player.Events) {
            emitter.emit(player to events)
        }
    }
    emitter.setCancellable { removeListener(playerListener) }
    addListener(playerListener)
}
    .unsubscribeOn(AndroidSchedulers.mainThread())
    .subscribeOn(AndroidSchedulers.mainThread())

fun Player.onIsPlayingChanged(): Observable<Boolean> = Observable.create<Boolean> { emitter ->
    val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            emitter.emit(isPlaying)
        }
    }
    emitter.setCancellable { removeListener(playerListener) }
    addListener(playerListener)
}
    .unsubscribeOn(AndroidSchedulers.mainThread())
    .subscribeOn(AndroidSchedulers.mainThread())

fun Player.onMediaMetadataChanged(): Observable<MediaMetadata> = Observable.create<MediaMetadata> { emitter ->
    val playerListener = object : Player.Listener {
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            emitter.emit(mediaMetadata)
        }
    }
    emitter.setCancellable { removeListener(playerListener) }
    addListener(playerListener)
}
    .unsubscribeOn(AndroidSchedulers.mainThread())
    .subscribeOn(AndroidSchedulers.mainThread())

// Emits only while the downstream has not been disposed.
fun <T : Any> ObservableEmitter<T>.emit(emission: T) {
    if (!isDisposed)
        onNext(emission)
}

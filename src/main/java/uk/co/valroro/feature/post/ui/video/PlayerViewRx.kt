/*
 * Turns PlayerView and ExoPlayer callbacks into RxJava streams and merges them into one stream of
 * PlayerCombinedState. Each stream installs its listener on subscribe and removes it on dispose
 * through setCancellable. The player must be set on the view before onCombinedStateChanged is
 * called.
 */
package uk.co.valroro.feature.post.ui.video

import android.view.View
import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.BiFunction

/**
 * The player is checked when this is called, not on subscribe; a missing or non-ExoPlayer player
 * throws IllegalArgumentException.
 */
fun PlayerView.onCombinedStateChanged(): Observable<PlayerCombinedState> {
    val player = player as? ExoPlayer
        ?: throw IllegalArgumentException("You need to set ExoPlayer instance before calling onCombinedStateChanged()")

    // combineLatest waits for both sources. Visibility emits at once, but playback emits only on a
    // callback, so nothing comes out until the state changes or an error occurs.
    return Observable.combineLatest(
        player.onPlaybackStateChanged(),
        controllerVisibility(),
        BiFunction { playerState: PlayerListenerEvent, visibilityState: Boolean ->
            PlayerCombinedState(
                playbackState = playerState.playbackState,
                isControllerFullyVisible = visibilityState,
                isPlaying = player.isPlaying,
                playbackException = playerState.playbackException
            )
        }
    )
}

@OptIn(markerClass = [UnstableApi::class])
private fun PlayerView.controllerVisibility(): Observable<Boolean> = Observable.create(
    ObservableOnSubscribe { emitter ->
        val listener = PlayerView.ControllerVisibilityListener { visibility ->
            if (!emitter.isDisposed) {
                // Only VISIBLE counts as shown, so INVISIBLE and GONE both map to false.
                emitter.onNext(visibility == View.VISIBLE)
            }
        }

        if (!emitter.isDisposed) {
            setControllerVisibilityListener(listener)

            emitter.setCancellable {
                // The cast picks the ControllerVisibilityListener overload for null, which removes
                // the listener from the view.
                setControllerVisibilityListener(null as PlayerView.ControllerVisibilityListener?)
            }

            // Seeds the stream with the current visibility so combineLatest has a value before any
            // change.
            emitter.onNext(isControllerFullyVisible)
        }
    })

private fun ExoPlayer.onPlaybackStateChanged(): Observable<PlayerListenerEvent> = Observable.create(
    ObservableOnSubscribe { emitter ->
        val listener = object : Player.Listener {

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (!emitter.isDisposed) {
                    emitter.onNext(PlayerListenerEvent(playbackState))
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                if (!emitter.isDisposed) {
                    // An error carries no state of its own, so it is paired with the player's
                    // current state.
                    emitter.onNext(PlayerListenerEvent(this@onPlaybackStateChanged.playbackState, error))
                }
            }
        }

        if (!emitter.isDisposed) {
            addListener(listener)

            emitter.setCancellable {
                removeListener(listener)
            }
        }
    })

/*
 * Binds a Media3 MediaController for FolderPlaybackService to an activity or fragment lifecycle
 * and exposes the controller and a derived playback State as LiveData. On ON_CREATE the observer
 * takes the application context, gets a MediaControllerFactory from a Hilt entry point and starts
 * building the controller asynchronously. When that future completes, attachController posts the
 * controller and starts observeState. observeState merges an immediate playWhenReady read, a
 * second read one second later and the onIsPlayingChanged stream into State values, while player
 * errors map to State(false, false). ON_DESTROY releases the controller future.
 */
package uk.co.valroro.feature.folder.ui.player

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.toLiveData
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class FolderPlayerConnection : LifecycleEventObserver {

    private val playerData = MutableLiveData<Player>()
    val player: LiveData<Player> = playerData

    private val playingStateData = MutableLiveData<State>()
    val playingState: LiveData<State> = playingStateData

    /**
     * Set on ON_CREATE and cleared on ON_DESTROY; null before connecting and after release.
     */
    private var controllerFuture: ListenableFuture<MediaController>? = null

    private fun connect(context: Context, factory: MediaControllerFactory, owner: LifecycleOwner) {
        val sessionToken = SessionToken(context, ComponentName(context, FolderPlaybackService::class.java))
        // The listener runs on directExecutor, so attachController runs on whichever thread
        // completes the future, which is why playerData is updated with postValue.
        controllerFuture = factory.create(context, sessionToken).apply {
            addListener({ attachController(this, this@FolderPlayerConnection, owner) }, MoreExecutors.directExecutor())
        }
    }

    private fun observeState(player: Player, owner: LifecycleOwner) {
        val playingObservable = player.onIsPlayingChanged()
        val attachObservable = Observable
            .fromCallable { wrapPlayWhenReady(player) }
            .subscribeOn(AndroidSchedulers.mainThread())
        // Re-reads the playing flag once more a second after attaching
        val playerAttachDelayObservable = Observable
            .timer(1, TimeUnit.SECONDS)
            .flatMap { emitOnTimer(attachObservable, it) }

        // Each flag, from the attach read, the timer or a play-state change, is turned into a
        // State that re-reads the error and timeline on the main thread.
        val currentStateObservable = attachObservable
            .mergeWith(playerAttachDelayObservable)
            .mergeWith(playingObservable)
            .flatMap { isPlayerPlaying -> buildStateObservable(player, isPlayerPlaying) }

        val errorObservable = player.onError()
            .map { toPlaybackErrorState(it) }

        // LATEST keeps only the newest State if the main thread falls behind; onErrorReturn turns
        // a stream failure into one State(false, false), after which the stream ends.
        val currentStateLiveData = currentStateObservable
            .mergeWith(errorObservable)
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .onErrorReturn { toErrorState(it) }
            .toLiveData()

        // Observing with the owner ties the subscription to its lifecycle, so updates stop when it
        // is destroyed.
        currentStateLiveData.observe(owner, playingStateData::setValue)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // Only ComponentActivity and Fragment owners are handled; any other owner returns
            // without connecting.
            val context = when (source) {
                is ComponentActivity -> source.applicationContext
                is Fragment -> source.requireContext().applicationContext
                else -> null
            } ?: return

            val entryPoint = EntryPoints.get(context, EntryPoint::class.java)
            val controllerFactory = entryPoint.mediaControllerFactory()
            connect(context, controllerFactory, source)
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            // releaseFuture cancels a pending future or releases an already connected controller.
            controllerFuture?.let(MediaController::releaseFuture)
            controllerFuture = null
        }
    }

    /**
     * playerHasTimeline is true only when the player has no error and a non-empty timeline.
     */
    data class State(val playerHasTimeline: Boolean, val isPlayerPlaying: Boolean)

    @InstallIn(SingletonComponent::class)
    @dagger.hilt.EntryPoint
    interface EntryPoint {
        fun mediaControllerFactory(): MediaControllerFactory
    }

    private companion object {

        /**
         * Runs once the future is done, so get() returns without waiting; on any caught failure it
         * only logs, leaving player and playingState without a value.
         */
        fun attachController(future: ListenableFuture<MediaController>, connection: FolderPlayerConnection, owner: LifecycleOwner) {
            try {
                val controller = future.get()
                connection.playerData.postValue(controller)
                connection.observeState(controller, owner)
            } catch (cancellation: CancellationException) {
                Timber.w(cancellation, "Failed to acquire player", *arrayOf())
            } catch (execution: ExecutionException) {
                Timber.w(execution, "Failed to acquire player", *arrayOf())
            } catch (interruption: InterruptedException) {
                Timber.w(interruption, "Failed to acquire player", *arrayOf())
            } catch (security: SecurityException) {
                Timber.w(security, "Failed to acquire player", *arrayOf())
            }
        }

        /**
         * Ignores the timer tick and returns the attach read again, so playWhenReady is sampled a
         * second time one second after attaching.
         */
        fun emitOnTimer(current: Observable<Boolean>, it: Long): Observable<Boolean> = current

        fun buildStateObservable(player: Player, isPlayerPlaying: Boolean): Observable<State> =
            Observable.fromCallable { buildStateFor(player, isPlayerPlaying) }
                .subscribeOn(AndroidSchedulers.mainThread())

        /**
         * Example: no error, a non-empty timeline and true gives State(true, true); any
         * playerError gives playerHasTimeline false while the flag passes through unchanged.
         */
        fun buildStateFor(player: Player, playWhenReady: Boolean): State {
            val playerError = player.playerError
            val playerHasNoErrors = playerError == null
            val playerHasTimeline = !player.currentTimeline.isEmpty

            if (playerError != null) {
                Timber.e(playerError, "Player encountered error hiding control", *arrayOf())
            }

            return State(
                playerHasTimeline = playerHasNoErrors && playerHasTimeline,
                isPlayerPlaying = playWhenReady
            )
        }

        fun wrapPlayWhenReady(player: Player) = player.playWhenReady

        /**
         * Both error mappers ignore their input and hide controls by reporting no timeline and not
         * playing.
         */
        fun toErrorState(it: Throwable): State = State(false, false)

        fun toPlaybackErrorState(error: PlaybackException): State = State(false, false)
    }
}

/**
 * Registering the observer replays lifecycle events up to the owner's current state, so ON_CREATE
 * still reaches it when added after creation.
 */
fun ComponentActivity.connectToActivity() = FolderPlayerConnection().also(lifecycle::addObserver)

fun Fragment.connectToFragment() = FolderPlayerConnection().also(lifecycle::addObserver)

/*
 * Turns a Player's listener callbacks into an RxJava stream of PlayerViewState snapshots for the
 * UI. observeViewState seeds the stream with one synthetic event, then merges filtered views of a
 * single shared listener stream. Each event that gets through starts, via switchMap, a fresh inner
 * stream. That stream reads the player at once and then re-reads it at the delay suggested by that
 * first snapshot. Player reads are subscribed on the Android main thread and results are delivered
 * there, and disposing the result removes the listener.
 */
package uk.co.valroro.feature.folder.ui.player

import androidx.annotation.OptIn
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

@OptIn(UnstableApi::class)
class PlayerViewStateStream @Inject constructor(private val stateFactory: PlayerViewState.Factory) {

    /**
     * Keeps only the event batches that contain at least one of the given event constants.
     */
    private fun filterEvents(observable: Observable<Pair<Player, Player.Events>>, vararg events: Int) =
        observable.filter { (_, observedEvents) -> observedEvents.containsAny(*events) }

    /**
     * Returns a [Observable] that emits an initial state and updates.
     */
    private fun createStateStream(player: Player, maxUpdatePeriodMs: Long): Observable<PlayerViewState> =
        fetchStateAsync(player, maxUpdatePeriodMs)
            .flatMap { state ->
                val updates = when {
                    // The interval is fixed by this first snapshot's nextUpdatePeriod. Later ticks
                    // fetch new states but do not change the delay until an event restarts this
                    // stream.
                    state.nextUpdatePeriod > 0 -> Observable.interval(
                        state.nextUpdatePeriod, TimeUnit.MILLISECONDS
                    ).flatMap { fetchStateAsync(player, maxUpdatePeriodMs) }
                    else -> Observable.empty<PlayerViewState>()
                }

                // The first state goes out at once and the polled ones follow it.
                Observable.just(state).mergeWith(updates)
            }

    /**
     * Observable.interval ticks on RxJava's computation scheduler by default, so each read is
     * moved onto the main thread before the player is touched.
     */
    private fun fetchStateAsync(player: Player, maxUpdatePeriodMs: Long): Observable<PlayerViewState> =
        Observable.fromCallable { stateFactory.createState(player, maxUpdatePeriodMs) }
            .subscribeOn(AndroidSchedulers.mainThread())

    /**
     * Emits every batch of [Player.Events] the player reports, paired with the player. The
     * listener is added on subscribe and removed on dispose.
     */
    private fun observePlayerEvents(player: Player): Observable<Pair<Player, Player.Events>> =
        Observable.create<Pair<Player, Player.Events>> { emitter ->
            val listener = object : Player.Listener {
                override fun onEvents(player: Player, events: Player.Events) {
                    emitter.onNext(player to events)
                }
            }
            player.addListener(listener)
            // Disposing the subscription removes the listener, so the player keeps no reference to
            // the emitter.
            emitter.setCancellable { player.removeListener(listener) }
        }.subscribeOn(AndroidSchedulers.mainThread())

    fun observeViewState(player: Player, maxUpdatePeriodMs: Long): Observable<PlayerViewState> {
        // share() lets the filtered streams below use one listener rather than adding one each.
        // The listener is attached when the first of them subscribes and removed after the last
        // one disposes.
        val events = observePlayerEvents(player).share()
            .doOnNext { (_, playerEvents) -> Timber.Forest.d("events=$playerEvents") }

        val playerPlaylistEvents: Observable<Pair<Player, Player.Events>> =
            filterEvents(events, Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_TIMELINE_CHANGED).doOnNext {
                Timber.Forest.d("onTimeline=$it")
            }

        val playerPlaybackChanges: Observable<Pair<Player, Player.Events>> =
            filterEvents(events, Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)
                .doOnNext { Timber.Forest.d("onPlaybackChange=$it") }

        val playerCommands: Observable<Pair<Player, Player.Events>> =
            filterEvents(events, Player.EVENT_AVAILABLE_COMMANDS_CHANGED)
                .doOnNext { Timber.Forest.d("onAvailableCommandsChanged=$it") }

        // This filter overlaps playerPlaybackChanges. A batch with a playback-state or
        // play-when-ready change passes both filters, and each pass restarts the state stream.
        val playerUpdates: Observable<Pair<Player, Player.Events>> =
            events.filter { (_, observedEvents) ->
                observedEvents.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED
                )
            }.doOnNext { Timber.Forest.d("onUpdate=$it") }

        // The seed carries an empty event set, so a state is produced right away, before the
        // player reports anything. switchMap disposes the previous polling stream whenever any
        // source emits, so only one timer runs at a time.
        return Observable.merge(
            listOf(
                Observable.just(player to Player.Events(FlagSet.Builder().build())),
                playerUpdates,
                playerPlaylistEvents,
                playerPlaybackChanges,
                playerCommands
            )
        )
            .switchMap { (player) -> createStateStream(player, maxUpdatePeriodMs) }
            .observeOn(AndroidSchedulers.mainThread())
    }
}

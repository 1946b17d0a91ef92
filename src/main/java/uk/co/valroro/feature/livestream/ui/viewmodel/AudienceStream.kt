/*
 * Tracks a viewer's view of one live stream and exposes it as a StateFlow that goes from Loading
 * to a paywall, standby, live, finished or error state. startStream sets the stream id and starts
 * two Rx pipelines on one shared status feed: restartAt loads subscription plans, broadcast
 * details and the screen-share uid, while observeLiveState runs a standby timer and marks the
 * stream finished. Several steps read the current state value to choose what to fetch next, so the
 * order in which states are set matters. close disposes every subscription that was started.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.io.Closeable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException
import timber.log.Timber
import uk.co.valroro.feature.livestream.data.GetLiveStreamRequiredSubscription
import uk.co.valroro.feature.livestream.data.LiveStreamState
import uk.co.valroro.feature.livestream.data.LiveStreamStatus
import uk.co.valroro.feature.livestream.domain.Broadcast
import uk.co.valroro.feature.livestream.domain.FetchLiveStreamUrl
import uk.co.valroro.feature.livestream.domain.FetchScreenSharingUid
import uk.co.valroro.feature.livestream.domain.ObserveLiveStreamStatus
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan

/**
 * Owns every subscription it starts and emits nothing once close() has run; the use cases are
 * injected and each is called once per load attempt.
 */
class AudienceStream @Inject constructor(
    private val liveStreamRequiredSubscription: GetLiveStreamRequiredSubscription,
    private val restoreOwnedSubscriptions: RestoreOwnedSubscriptions,
    private val fetchLiveStreamUrl: FetchLiveStreamUrl,
    private val fetchScreenSharingUid: FetchScreenSharingUid,
    streamStatus: ObserveLiveStreamStatus,
) : Closeable {

    /**
     * loadLiveStream and loadStreamState read this value at the moment a status arrives, so it
     * also acts as the step marker for the load pipeline.
     */
    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State.Loading)
    private val state: StateFlow<State> = mutableState.asStateFlow()
    private val disposables = CompositeDisposable()
    /**
     * Starts out disposed, so the dispose() calls in handleLiveState and close are no-ops before
     * the first LIVE status.
     */
    private var standbyTimeout: Disposable = Disposables.disposed()
    /**
     * isSameStream reads this on every emission, so restartAt changing it moves the status filter
     * to the new stream without resubscribing; it stays 0 until startStream runs.
     */
    private var streamId: Long = 0L
    /**
     * Items pushed here join the feed without passing the stream-id filter.
     */
    private val liveStreamStateRelay = PublishRelay.create<LiveStreamState>()
    private var streamSubscription: Disposable = Disposables.disposed()
    /**
     * Set in doOnNext before subscribers see the item, so checkStreamFinished always reads a
     * status at least as new as the one that started the timer.
     */
    private var liveStreamState: LiveStreamState = LiveStreamState(
        status = LiveStreamStatus.OFF,
    )

    /**
     * share() lets observeLiveState and both waitForStatus calls use one upstream subscription,
     * and because setLiveState runs before it, it runs once per item rather than once per
     * subscriber.
     */
    private val sharedLiveStreamStates: Observable<LiveStreamState> = streamStatus()
        .filter(::isSameStream)
        .mergeWith(liveStreamStateRelay)
        .doOnNext(::setLiveState)
        .share()

    sealed interface State {

        data object Loading : State

        sealed interface Initialized : State {

            data class Live(
                private val broadcast: Broadcast,
                private val screenShareUid: Int,
            ) : Initialized {

                fun getStreamBroadcast(): Broadcast = broadcast

                fun getScreenShareUidValue(): Int = screenShareUid
            }

            data class StandBy(private val broadcast: Broadcast) : Initialized {

                fun getStandByBroadcast(): Broadcast = broadcast
            }

            data class BehindPaywall(
                private val requiredSubscriptions: List<SubscriptionPlan>,
            ) : Initialized {

                fun getSubscriptionPlans(): List<SubscriptionPlan> = requiredSubscriptions
            }

            data object Finished : Initialized
        }

        // action is set only by onLoadError, where it restarts loading for the stream that failed.
        data class Error(
            val throwable: Throwable,
            val action: (() -> Unit)? = null
        ) : State
    }

    fun getState(): StateFlow<State> = state

    private fun setStateValue(_state: State) {
        mutableState.value = _state
    }

    /**
     * Disposes the previous load before subscribing again, so a reload never leaves two pipelines
     * writing state.
     */
    private fun restartAt(streamId: Long) {
        this.streamId = streamId
        streamSubscription.dispose()
        streamSubscription = loadStatesFlow()
            .doOnNext(::logState)
            .takeUntil(::isBehindPaywallState)
            .retryWhen(retryHandler())
            .subscribeBy(
                onError = {
                    onLoadError(streamId, it)
                },
                onNext = { data -> setStateValue(data) },
            )
    }

    private fun logState(state: State) {
        Timber.d("loadState() $state")
    }

    /**
     * takeUntil still emits the BehindPaywall item and then completes the pipeline, so no live or
     * standby state follows a paywall.
     */
    private fun isBehindPaywallState(state: State): Boolean =
        state is State.Initialized.BehindPaywall

    /**
     * Any error other than a 404 ends the retry chain and reaches onLoadError.
     */
    private fun retryHandler(): (Observable<Throwable>) -> ObservableSource<*> =
        { error -> retryOnNotFound(error) }

    // Retries after a second while the stream is not found yet
    private fun retryOnNotFound(error: Observable<Throwable>): Observable<Long> =
        error.flatMap { throwable ->
            if (throwable is HttpException && throwable.code() == 404) {
                // Each retry resubscribes to the whole loadStatesFlow, so Loading is emitted again
                // and the plans are fetched again.
                Observable.timer(1, TimeUnit.SECONDS)
            } else {
                Observable.error<Long>(throwable)
            }
        }

    /**
     * Emits Loading first, then either a paywall state or, when no plan is required, the states
     * driven by stream status.
     */
    private fun loadStatesFlow(): Observable<State> = Observable.just<State>(State.Loading)
        .mergeWith(
            liveStreamRequiredSubscription.fetchRequiredPlans()
                .toObservable()
                .flatMap(::planRestricted)
        )

    private fun planRestricted(planRestrictions: List<SubscriptionPlan>): Observable<State> =
        when (planRestrictions.isEmpty()) {
            // Loading is set again so that loadLiveStream and loadStreamState see Loading when the
            // first status arrives.
            true -> Observable.just<State>(State.Loading).mergeWith(liveAndStandbyStates())
            else -> Observable.just<State>(State.Initialized.BehindPaywall(planRestrictions))
        }

    /**
     * Only reacts while still Loading; if a LIVE status already produced Live, a later STANDBY
     * adds nothing.
     */
    private fun loadLiveStream(streamId: Long): Observable<State> =
        when (state.value) {
            is State.Loading -> fetchBroadcastWithFallback(streamId)
                .map<State> { broadcast -> State.Initialized.StandBy(broadcast) }
                .toObservable()
            else -> Observable.empty()
        }

    /**
     * Example: STANDBY arrives first, giving StandBy(b); a later LIVE then fetches only the uid
     * and emits Live(b, uid). If LIVE comes first while Loading, the broadcast and the uid are
     * fetched in sequence.
     */
    private fun loadStreamState(streamId: Long): Observable<State> {
        val state = state.value
        return when {
            state is State.Initialized.StandBy -> fetchScreenSharing(streamId, state)
                .toObservable()
            state == State.Loading -> fetchBroadcastWithFallback(streamId)
                .flatMap { broadcast -> fetchScreenShareUid(streamId, broadcast) }
                .toObservable()
            else -> Observable.empty()
        }
    }

    private fun liveAndStandbyStates(): Observable<State> {
        val standBy: Observable<State> = waitForStatus(LiveStreamStatus.STANDBY)
            .flatMap(::loadLiveStream)
        val liveStream: Observable<State> = waitForStatus(LiveStreamStatus.LIVE)
            .flatMap(::loadStreamState)
        return Observable.merge(standBy, liveStream)
    }

    private fun fetchScreenSharing(streamId: Long, broadcast: State.Initialized.StandBy): Single<State> =
        fetchScreenSharingUid.fetchScreenSharingUid(streamId)
            .map<State> { State.Initialized.Live(broadcast.getStandByBroadcast(), it) }

    /**
     * take(1) means each waiter acts on only the first matching status; later LIVE items only
     * restart the timer in handleLiveState.
     */
    private fun waitForStatus(status: LiveStreamStatus): Observable<Long> =
        sharedLiveStreamStates
            .filter { it.status == status }
            .take(1)
            .flatMapMaybe(::streamIdMaybe)

    /**
     * fromCallable completes empty when the id is null, so a status without a stream id triggers
     * no fetch.
     */
    private fun streamIdMaybe(state: LiveStreamState): MaybeSource<Long> =
        Maybe.fromCallable<Long> { state.streamId }

    private fun notifyFinished() {
        Timber.d("Notifying stream finish")
        mutableState.value = State.Initialized.Finished
    }

    // Marks the stream finished unless the timer is restarted or cancelled by a newer status
    private fun startStandbyTimeout() {
        standbyTimeout.dispose()
        standbyTimeout = Single.timer(STATUS_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribeBy(
                onError = ::logStopFailure,
                onSuccess = { checkStreamFinished() },
            )
    }

    /**
     * STANDBY and OFF both cancel the timer, so when it fires the recorded status is normally the
     * LIVE that started it; a LIVE status not repeated within 60 seconds ends the stream.
     */
    private fun checkStreamFinished() {
        when (liveStreamState.status) {
            LiveStreamStatus.LIVE, LiveStreamStatus.STANDBY -> notifyFinished()
            else -> Timber.d("Stream already finished")
        }
    }

    /**
     * Keeps running after a paywall state completes the load pipeline, so an OFF status can still
     * move the state to Finished.
     */
    private fun observeLiveState() {
        disposables.add(
            sharedLiveStreamStates
                .subscribeBy(
                    onError = ::logObserveError,
                    onNext = ::handleLiveState,
                )
        )
    }

    private fun logObserveError(throwable: Throwable) {
        Timber.e(throwable, "Failed to observe liveStreamStateSubject()")
    }

    private fun fetchBroadcastWithFallback(streamId: Long): Single<Broadcast> {
        return fetchBroadcast(streamId)
            .onErrorResumeNext { throwable: Throwable -> onFetchError(streamId, throwable) }
            .doOnSuccess { broadcast -> Timber.d("Fetched stream url for streamId=${streamId} url=${broadcast}") }
    }

    private fun fetchBroadcast(streamId: Long): Single<Broadcast> {
        return fetchLiveStreamUrl.fetchBroadcast(streamId)
            .doOnSubscribe { Timber.d("Fetching stream url for streamId=${streamId}") }
    }

    private fun setLiveState(liveState: LiveStreamState) {
        this.liveStreamState = liveState
    }

    fun startStream(streamId: Long) {
        restartAt(streamId)
        observeLiveState()
    }

    /**
     * Example: LIVE at t=0 and again at t=30 restarts the timer each time, so Finished is set at
     * t=90 unless a STANDBY or OFF status arrives first.
     */
    private fun handleLiveState(state: LiveStreamState) {
        when (state.status) {
            LiveStreamStatus.LIVE -> startStandbyTimeout()
            LiveStreamStatus.STANDBY -> standbyTimeout.dispose()
            LiveStreamStatus.OFF -> {
                standbyTimeout.dispose()
                notifyFinished()
            }
        }
    }

    /**
     * A status with a null stream id never matches.
     */
    private fun isSameStream(liveStreamState: LiveStreamState): Boolean =
        liveStreamState.streamId?.equals(streamId) ?: false

    private fun fetchScreenShareUid(streamId: Long, broadcast: Broadcast): Single<State> =
        fetchScreenSharingUid.fetchScreenSharingUid(streamId)
            .map<State> { screenShareUid -> liveFrom(broadcast, screenShareUid) }

    private fun liveFrom(broadcast: Broadcast, screenShareUid: Int) =
        State.Initialized.Live(broadcast, screenShareUid)

    /**
     * clear() disposes the observers but leaves the composite usable, so observeLiveState can
     * still add to it later.
     */
    override fun close() {
        disposables.clear()
        standbyTimeout.dispose()
        streamSubscription.dispose()
    }

    /**
     * Replaces the state with an Error whose action runs restartAt again for the same id.
     */
    private fun onLoadError(streamId: Long, throwable: Throwable) {
        Timber.e(throwable, "Failed to load live stream state")
        setStateValue(
            State.Error(
                throwable = throwable,
                action = { restartAt(streamId) }
            )
        )
    }

    /**
     * Uses the last id given to startStream, or 0 if none was given.
     */
    fun reloadStream() {
        restartAt(streamId)
    }

    private fun onFetchError(streamId: Long, throwable: Throwable): Single<Broadcast> {
        Timber.w(throwable, "Received error while fetching live stream url")

        return retryIfNotFound(throwable, streamId)
    }

    /**
     * A 404 restores owned subscriptions and fetches once more; a second 404 fails the Single, and
     * the outer retryWhen then retries the whole flow after one second.
     */
    private fun retryIfNotFound(throwable: Throwable, streamId: Long): Single<Broadcast> =
        if (throwable is HttpException && throwable.code() == 404)
            restoreOwnedSubscriptions()
                .andThen(fetchBroadcast(streamId))
        else
            Single.error(throwable)

    private fun logStopFailure(throwable: Throwable) {
        Timber.w(throwable, "Failed to stop stream")
    }

    companion object {
        /**
         * Seconds a LIVE status stays valid without being repeated before the stream counts as
         * finished.
         */
        private const val STATUS_TIMEOUT_SECONDS = 60L
    }
}

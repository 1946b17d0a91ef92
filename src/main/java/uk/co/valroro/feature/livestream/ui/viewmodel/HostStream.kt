/*
 * Drives a host's livestream through its lifecycle and publishes progress as a StateFlow of State.
 * createStreamForGroup creates the stream, opens a PubNub session, resets the stream to standby
 * and emits StandBy. goLive emits Live once the server accepts, and stopLive winds the session
 * down and sends a stop request. Rx work from creation and going live is held in disposables and
 * dropped by close, while stop requests go to the shared companion composite. The session is only
 * assigned during creation, and the other calls skip it while it is null.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.io.Closeable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException
import timber.log.Timber
import uk.co.valroro.feature.livestream.domain.CreateLiveStream
import uk.co.valroro.feature.livestream.domain.LiveStreamOrientation
import uk.co.valroro.feature.livestream.domain.Livestream
import uk.co.valroro.feature.livestream.domain.StopLiveStream
import uk.co.valroro.feature.livestream.domain.StreamGoLive
import uk.co.valroro.feature.livestream.domain.UpdateLiveStreamStatus

class HostStream @Inject constructor(
    private val pubNubInterop: PubNubInterop,
    private val createLiveStream: CreateLiveStream,
    private val stopLiveStream: StopLiveStream,
    private val updateLiveStreamStatus: UpdateLiveStreamStatus,
    private val streamGoLive: StreamGoLive,
) : Closeable {
    sealed interface State {
        data object Idle : State

        sealed interface StandBy : State {
            data class Ok(val livestream: Livestream) : StandBy

            data class Error(val throwable: Throwable) : StandBy
        }

        sealed interface Live : State {
            data class Ok(val livestream: Livestream) : Live

            data class Error(val throwable: Throwable) : Live {
                /**
                 * True only for an HttpException with status 400 whose error body contains both
                 * "cloudrecording" and "failed_to_start". For example, a 400 whose body mentions
                 * cloudrecording failed_to_start gives true, while the same body on a 500 gives
                 * false. Any other throwable leaves an empty string and gives false.
                 */
                val isCloudRecordingFailure: Boolean
                    get() = (throwable as? HttpException)
                        ?.response()
                        ?.errorBody()
                        ?.string()
                        .orEmpty()
                        .let { (throwable as? HttpException)?.code() == 400 && "cloudrecording" in it && "failed_to_start" in it }
            }
        }
    }

    companion object {
        // Not cleared on close, so stop requests still finish after an instance is closed
        private val globalDisposables = CompositeDisposable()
    }

    /**
     * Holds the channel subscription. It starts already disposed, so the first dispose in
     * createStreamForGroup does nothing.
     */
    private var currentDisposable: Disposable = Disposables.disposed()
    private val disposables = CompositeDisposable()

    private var session: PubNubInterop.Session? = null

    private val mutableState = MutableStateFlow<State>(State.Idle)
    val state = mutableState.asStateFlow()

    fun createStreamForGroup(
        groupKey: String,
        groupName: String?,
    ) {
        currentDisposable.dispose()
        // Each call replaces the previous channel subscription, so this field tracks only the
        // latest one.
        currentDisposable = pubNubInterop.subscribeChannel().subscribe()
        // Order matters here. The session is created on success, then the stream is stopped and
        // set to standby. Only after standby completes is the session prepared for streaming and
        // StandBy.Ok emitted with the original info.
        disposables += createLiveStream.execute(groupKey)
            .doOnSuccess { info -> startPubNubSession(groupKey, groupName, info) }
            .flatMap { info ->
                stopLiveStream.stopStream2(streamId = info.streamIdValue)
                    .andThen(
                        updateLiveStreamStatus.setStandby(streamId = info.streamIdValue)
                            .doOnComplete { closePubNubSession() },
                    )
                    .andThen(Single.just(info))
            }
            .subscribeBy(
                onSuccess = ::setStandByOk,
                onError = ::reportStandByError,
            )
    }

    /**
     * clear disposes pending work but leaves the composite usable. The session is closed but stays
     * in the field.
     */
    override fun close() {
        disposables.clear()
        currentDisposable.dispose()
        session?.close()
    }

    private fun setStandByOk(livestream: Livestream) {
        Timber.i("Going stand by with: $livestream")
        mutableState.value = State.StandBy.Ok(livestream)
    }

    private fun reportStandByError(throwable: Throwable) {
        Timber.e(throwable, "Error entering standby")
        mutableState.value = State.StandBy.Error(throwable)
    }

    private fun startPubNubSession(
        groupKey: String,
        streamingToken: String?,
        info: Livestream,
    ) {
        session = pubNubInterop.createSession(
            streamId = info.streamIdValue,
            groupKey = groupKey,
            streamToken = streamingToken,
        )
    }

    private fun closePubNubSession() {
        session?.prepareStreaming()
    }

    private fun stopStreamAsync(streamId: Long) {
        // Errors are only logged, on the main thread, and never change the state.
        globalDisposables += stopLiveStream.stopStream2(streamId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.w(it, "Error stopping live stream") })
    }

    fun goLive(
        livestream: Livestream,
        orientation: LiveStreamOrientation,
    ) {
        val streamId = livestream.streamIdValue
        // The true flag and the orientation are passed to goLive. Completion leads to setLiveOk,
        // and failure leads to a Live.Error state.
        disposables += streamGoLive.goLive(StreamGoLive.Params(streamId, true, orientation))
            .subscribeBy(
                onError = ::setLiveError,
                onComplete = { setLiveOk(streamId, livestream) },
            )
    }

    fun stopLive(livestream: Livestream) {
        val streamId = livestream.streamIdValue
        // The session is wound down in this order before the stop request is sent. The state flow
        // is left unchanged by stopping.
        session?.disposeHeartbeats()
        session?.endStreaming()
        session?.finishStreaming()
        stopStreamAsync(streamId = streamId)
    }

    private fun setLiveError(throwable: Throwable) {
        Timber.e(throwable, "Error going live")
        mutableState.value = State.Live.Error(throwable)
    }

    private fun setLiveOk(
        streamId: Long,
        livestream: Livestream,
    ) {
        // Streaming begins at second 0. With no session, only the state changes.
        session?.also { it.beginStreaming(streamingAtSecond = 0L) }
        Timber.i("Going live with: $livestream")
        mutableState.value = State.Live.Ok(livestream)
    }
}

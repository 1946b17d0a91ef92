/*
 * Publishes livestream control messages through PubNub, sending each one both as a plain string on
 * the Control channel and as a ControlChannelDto on ControlV2. A Session binds the messages to one
 * stream id, group key and token. prepareStreaming repeats the prepare pair every 5 seconds until
 * beginStreaming stops it. beginStreaming then sends the begin pair and, once that pair completes,
 * starts a counting heartbeat loop. Publish errors are logged and swallowed, so the chains
 * complete instead of failing.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.Closeable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.livestream.data.ControlChannelDto
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.lib.pubnub.PubNubClient.ChannelName

class PubNubInterop @Inject constructor(private val pubNubClient: PubNubClient) {

    /**
     * Emitted items are discarded, and an error is logged and then turned into completion, so
     * callers never see a failure.
     */
    fun subscribeChannel(): Completable {
        return pubNubClient.subscribe(listOf(ChannelName.Livestream))
            .ignoreElements()
            .doOnError { throwable -> Timber.e(throwable, "Error subscribing to livestream channel") }
            .onErrorComplete()
    }

    fun createSession(
        streamId: Long,
        groupKey: String,
        streamToken: String?,
    ): Session {
        return Session(
            pubNubClient = pubNubClient,
            streamId = streamId,
            groupKey = groupKey,
            streamToken = streamToken,
        )
    }

    class Session(
        private val pubNubClient: PubNubClient,
        private val streamId: Long,
        private val groupKey: String,
        private val streamToken: String?,
    ) : Closeable {

        /**
         * Only the heartbeat loop is added here; close clears it.
         */
        private val disposables = CompositeDisposable()

        /**
         * These start out already disposed, so the first dispose call on each is a harmless no-op
         * and no null checks are needed.
         */
        private var beginDisposable: Disposable = Disposables.disposed()
        private var preparingDisposable: Disposable = Disposables.disposed()
        private var heartbeatDisposable: Disposable = Disposables.disposed()


        fun prepareStreaming() {
            // mergeWith runs both publishes together and completes when both are done. Since
            // publishToChannel swallows errors, this pair never fails.
            val prepareStreamingMessage = publishToChannel(ChannelName.Control, PREPARING_STREAM)
                .mergeWith(
                    publishToChannel(
                        ChannelName.ControlV2,
                        ControlChannelDto.prepare(
                            groupKey = groupKey,
                            stream = streamId,
                            streamToken = streamToken,
                        ),
                    ),
                )

            // interval first ticks after 5 s, and each tick subscribes to the same Completable
            // again, so together with the immediate send, messages go out at 0, 5, 10 s and so on.
            val preparingMessages = Observable
                .interval(Companion.intervalSeconds, TimeUnit.SECONDS)
                .flatMapCompletable { prepareStreamingMessage }

            // The earlier loop is disposed first, so repeated calls never leave two prepare loops
            // running.
            preparingDisposable.dispose()
            preparingDisposable = prepareStreamingMessage
                .andThen(preparingMessages)
                .subscribeBy(onError = { Timber.e(it, "Error during heartbeat") })
        }

        fun beginStreaming(streamingAtSecond: Long) {
            // Stops the prepare loop and any earlier begin before sending the begin messages.
            preparingDisposable.dispose()
            beginDisposable.dispose()
            // The heartbeat loop only starts from onComplete, after both begin publishes have
            // finished, including ones whose errors were swallowed.
            beginDisposable = publishToChannel(ChannelName.Control, BEGIN_STREAMING)
                .mergeWith(
                    publishToChannel(
                        ChannelName.ControlV2,
                        ControlChannelDto.begin(
                            stream = streamId,
                            streamToken = streamToken,
                            groupKey = groupKey,
                        ),
                    ),
                )
                .subscribeBy(
                    onError = { Timber.e(it, "Error during delayed begin streaming") },
                    onComplete = ::startHeartbeatLoop,
                )
        }

        fun finishStreaming() {
            // This is fire-and-forget: it is tracked in the companion composite, not the
            // session's, so close does not cancel it.
            publishToChannel(ChannelName.Control, FINISHED_STREAMING)
                .mergeWith(
                    publishToChannel(
                        ChannelName.ControlV2,
                        ControlChannelDto.finish(
                            stream = streamId,
                            streamToken = streamToken,
                            groupKey = groupKey,
                        ),
                    ),
                )
                .subscribeUntilDone("Failed to publish finish stream message")
        }

        fun endStreaming() {
            publishToChannel(ChannelName.Control, END_STREAM)
                .mergeWith(
                    publishToChannel(
                        ChannelName.ControlV2,
                        ControlChannelDto.end(
                            stream = streamId,
                            streamToken = streamToken,
                            groupKey = groupKey,
                        ),
                    ),
                )
                .subscribeUntilDone("Failed to publish end stream message")
        }

        // Held in the companion-wide composite while running and removed from it once done.
        private fun Completable.subscribeUntilDone(errorMessage: String) {
            // The variable has to exist before the doFinally lambda captures it. The lambda reads
            // whatever value it holds at the moment it runs.
            var disposable: Disposable = Disposables.disposed()
            disposable = doFinally { livestreamDisposables.delete(disposable) }
                .subscribeBy(onError = { Timber.e(it, errorMessage) })
            livestreamDisposables.add(disposable)
            // If the Completable finishes during subscribeBy, doFinally ran while the variable
            // still held the placeholder. The add above would then leave a finished disposable
            // behind, so it is removed here.
            if (disposable.isDisposed) livestreamDisposables.delete(disposable)
        }

        fun disposeHeartbeats() {
            // beginDisposable is left alone, so a begin still in flight can start a new heartbeat
            // loop after this call.
            preparingDisposable.dispose()
            heartbeatDisposable.dispose()
        }

        override fun close() {
            // clear disposes the contents but leaves the composite usable, so a later
            // startHeartbeatLoop can add to it again.
            disposables.clear()
            beginDisposable.dispose()
            preparingDisposable.dispose()
            heartbeatDisposable.dispose()
        }

        // Sends one streaming heartbeat right away, then one per interval with an increasing counter
        private fun startHeartbeatLoop() {
            // The counter goes 0 right away, then interval ticks 0, 1… become 1, 2…, giving
            // "Streaming|0", "Streaming|1" at 5 s, and so on.
            val initialHeartbeat = buildBeginCompletable(beginAt = 0)
            val subsequentHeartbeats = Observable
                .interval(Companion.intervalSeconds, TimeUnit.SECONDS)
                .switchMapCompletable { interval ->
                    buildBeginCompletable(beginAt = interval + 1L).onErrorComplete()
                }
            // remove also disposes the old loop, so restarting replaces the loop rather than
            // adding a second one.
            disposables.remove(heartbeatDisposable)
            heartbeatDisposable = initialHeartbeat
                .andThen(subsequentHeartbeats)
                .subscribeBy(onError = { Timber.e(it, "Error heartbeat streaming") })
            heartbeatDisposable.addTo(disposables)
        }

        private fun buildBeginCompletable(beginAt: Long): Completable {
            return publishToChannel(ChannelName.Control, STREAMING_PREFIX + beginAt)
                .mergeWith(
                    publishToChannel(
                        ChannelName.ControlV2,
                        ControlChannelDto.heartbeat(
                            stream = streamId,
                            streamToken = streamToken,
                            groupKey = groupKey,
                        ),
                    ),
                )
        }

        private fun publishToChannel(channel: ChannelName, message: Any): Completable {
            // Because doOnSubscribe comes after onErrorComplete, a line is logged on every
            // subscription, including each repeat from the interval loops.
            return pubNubClient.publish(channel, message)
                .doOnError { throwable ->
                    Timber.e(throwable, "Failed to publish message to channel $channel: $message")
                }
                .onErrorComplete()
                .doOnSubscribe { Timber.d("Publishing to channel $channel: $message") }
        }
    }

    companion object {

        /**
         * Shared by every Session, and nothing here clears it.
         */
        private val livestreamDisposables = CompositeDisposable()
        /**
         * Both the prepare loop and the heartbeat loop use this period.
         */
        private const val intervalSeconds = 5L
        private const val PREPARING_STREAM = "PreparingStream"
        private const val STREAMING_PREFIX = "Streaming|"
        private const val BEGIN_STREAMING = "BeginStreaming"
        private const val FINISHED_STREAMING = "FinishedStreaming"
        private const val END_STREAM = "EndStream"
    }
}

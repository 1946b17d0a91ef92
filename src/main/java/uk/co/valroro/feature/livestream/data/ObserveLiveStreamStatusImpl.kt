/*
 * Turns control-channel messages from a PubNub subscription into a stream of live-stream states,
 * stamped with the livestreaming URL from the configuration. The constructor seeds the relay with
 * a default state and starts the subscription. observe() restarts it only after a failure has
 * cleared the observing flag. Configuration is fetched first, then the ControlV2 and Presence
 * channels are subscribed, and each message is parsed, mapped to a status and pushed into the
 * relay. New subscribers always receive the latest state first, because the relay replays it.
 */
package uk.co.valroro.feature.livestream.data

import com.jakewharton.rxrelay2.BehaviorRelay
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.livestream.domain.ObserveLiveStreamStatus
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.lib.pubnub.PubNubClient.ChannelName
import uk.co.valroro.lib.pubnub.PubNubClient.Event

class ObserveLiveStreamStatusImpl @Inject constructor(
    private val pubNubClient: PubNubClient,
    private val getConfiguration: GetConfiguration,
    private val liveStreamMessageParser: LiveStreamMessageParser,
) : ObserveLiveStreamStatus {

    /**
     * A BehaviorRelay replays its most recent value to each new subscriber and never terminates,
     * so upstream errors never reach callers.
     */
    private val stateRelay = BehaviorRelay.create<LiveStreamState>()
    /**
     * Set to true just before subscribing, and cleared only by clearObserving when the
     * subscription fails.
     */
    private val observing = AtomicReference(false)
    /**
     * Starts out already disposed and is replaced by each new subscription.
     */
    private var disposable: Disposable = Disposables.disposed()

    init {
        // Seeding a default state means the first observer gets a value at once, before any
        // message arrives.
        stateRelay.accept(LiveStreamState())
        observerLivestreamForever()
    }

    override fun observe(): Observable<LiveStreamState> {
        // After an error has cleared the flag, this starts a fresh configuration fetch and
        // subscription. The same relay is returned either way, so existing subscribers keep
        // receiving states.
        if (!observing.get()) {
            observerLivestreamForever()
        }
        return stateRelay
    }

    private fun observerLivestreamForever() {
        val channels = arrayListOf(ChannelName.ControlV2, ChannelName.Presence)
        observing.set(true)
        // Configuration is read before subscribing, so every state built from a message carries
        // its livestreamingUrl. An error from either stage ends in clearObserving.
        disposable = getConfiguration().flatMap { config ->
            observeChannels(channels, config)
        }.subscribeBy(
            onError = { clearObserving(it) },
            onNext = stateRelay::accept,
        )
    }

    /**
     * The error is logged and not passed on. Clearing the flag lets observe() resubscribe.
     */
    private fun clearObserving(it: Throwable) {
        Timber.e(it, "livestream status subscription failed")
        observing.set(false)
    }

    private fun observeChannels(
        channels: List<ChannelName>,
        config: Configuration,
    ): Observable<LiveStreamState> {
        // Only Message events pass this filter; any other event type from the client is dropped.
        return pubNubClient.subscribe(channels)
            .ofType(Event.Message::class.java)
            .flatMapMaybe { message -> messageToMaybe(config, message) }
    }

    private fun messageToMaybe(
        config: Configuration,
        message: Event.Message,
    ): Maybe<LiveStreamState> {
        // A null state completes the Maybe empty, so unknown messages are skipped
        return Maybe.fromCallable<LiveStreamState> { parseMessage(config, message) }
    }

    private fun parseMessage(
        configuration: Configuration,
        message: Event.Message,
    ): LiveStreamState? = toLiveStreamState(message, configuration.livestreamingUrl)

    private fun toLiveStreamState(
        message: Event.Message,
        url: String?,
    ): LiveStreamState? {
        val msg = message.payload
        Timber.d("pubnub message: channel:${message.channel} msg:$msg")
        // A payload the parser cannot read gives null, so no state is emitted for it.
        val dto = liveStreamMessageParser.parseControlChannel(msg) ?: return null
        // BEGIN_STREAM or STREAMING gives LIVE, END_STREAM or FINISHED_STREAM gives OFF, and
        // PREPARING_STREAM or RESTARTED_STREAM gives STANDBY. Any other action gives null and is
        // skipped.
        return when (dto.action) {
            ControlChannelActionDto.BEGIN_STREAM, ControlChannelActionDto.STREAMING -> buildState(
                dto = dto,
                status = LiveStreamStatus.LIVE,
                url = url,
            )
            ControlChannelActionDto.END_STREAM, ControlChannelActionDto.FINISHED_STREAM -> buildState(
                dto = dto,
                status = LiveStreamStatus.OFF,
                url = url,
            )
            ControlChannelActionDto.PREPARING_STREAM, ControlChannelActionDto.RESTARTED_STREAM -> buildState(
                dto = dto,
                status = LiveStreamStatus.STANDBY,
                url = url,
            )
            else -> null
        }
    }

    private fun buildState(
        dto: ControlChannelDto,
        status: LiveStreamStatus,
        url: String?,
    ): LiveStreamState {
        // A null eventId stays null rather than becoming text. The stream URL comes from the
        // configuration, not from the message.
        return LiveStreamState(
            status = status,
            groupKey = dto.groupId,
            streamId = dto.streamId,
            streamUrl = url,
            eventId = dto.eventId?.toString(),
        )
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {

        /**
         * With a singleton binding there is one instance per component, so the subscription begun
         * in init is started once rather than per injection.
         */
        @Singleton
        @Binds
        abstract fun bind(impl: ObserveLiveStreamStatusImpl): ObserveLiveStreamStatus
    }
}

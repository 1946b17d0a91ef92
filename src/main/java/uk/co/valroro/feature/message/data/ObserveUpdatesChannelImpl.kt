/*
 * Turns startup configuration into a stream of PubNub message events for the messages channel
 * named in that configuration. Each startup emission is mapped to a PubNub subscription, and
 * non-message events are dropped. Hilt binds the class as the singleton ObserveUpdatesChannel.
 */
package uk.co.valroro.feature.message.data

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton
import uk.co.valroro.feature.configuration.domain.ObserveStartup
import uk.co.valroro.feature.message.domain.ObserveUpdatesChannel
import uk.co.valroro.lib.pubnub.PubNubClient

class ObserveUpdatesChannelImpl @Inject constructor(
    private val observeStartup: ObserveStartup,
    private val pubNubClient: PubNubClient,
) : ObserveUpdatesChannel {

    override operator fun invoke(): Observable<PubNubClient.Event.Message> {
        // flatMap keeps a subscription opened for an earlier startup emission alive when a later
        // one arrives, unlike switchMap. A null channel name adds an empty stream. The filter runs
        // before cast, so the cast never meets a non-Message event.
        return observeStartup()
            .flatMap { startup ->
                // Without a channel name there is nothing to subscribe to
                startup.messagesChannelName
                    ?.let { name ->
                        pubNubClient.observe(listOf(PubNubClient.ChannelName.Value(name)))
                            .filter { event -> event is PubNubClient.Event.Message }
                            .cast(PubNubClient.Event.Message::class.java)
                    }
                    ?: Observable.empty()
            }
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        /**
         * The Singleton scope sits on the binding, since the class itself carries no scope
         * annotation.
         */
        @Binds
        @Singleton
        abstract fun bindObserveUpdatesChannel(impl: ObserveUpdatesChannelImpl): ObserveUpdatesChannel
    }
}

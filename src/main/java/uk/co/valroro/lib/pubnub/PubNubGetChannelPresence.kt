/*
 * Reports who is on one channel and whether the current user is among them. It asks the PubNub
 * client for presence on that single channel, then derives the user's hashed id and combines both
 * into a ChannelPresence. The Hilt module binds it as the singleton GetChannelPresence.
 */
package uk.co.valroro.lib.pubnub

import com.pubnub.api.UserId
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

class PubNubGetChannelPresence @Inject constructor(
    private val pubNubClient: PubNubClient,
    private val userIdFactory: UserIdFactory
) : GetChannelPresence {

    override fun invoke(channelName: PubNubClient.ChannelName): Single<ChannelPresence> =
        pubNubClient.getPresence(listOf(channelName))
            .flatMap { events -> fetchPresence(channelName, events) }
            .doOnSuccess { presence -> logFoundPresence(presence) }

    private fun fetchPresence(channel: PubNubClient.ChannelName, events: List<PubNubClient.Event.Presence>): Single<ChannelPresence> =
        userIdFactory.observeUserId().map { userId -> buildChannelPresence(events, channel, userId) }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        @Binds
        @Singleton
        abstract fun bindPresence(pubNubGetChannelPresence: PubNubGetChannelPresence): GetChannelPresence
    }

    companion object {
        private fun buildChannelPresence(
            events: List<PubNubClient.Event.Presence>,
            channel: PubNubClient.ChannelName,
            userId: UserId
        ): ChannelPresence {
            // If several events share a channel, associateBy keeps the last one; a channel with no
            // event gives an empty occupant list and false.
            val presenceByChannel = events.associateBy { it.channel }

            val occupants = presenceByChannel[channel]?.occupants.orEmpty()

            return ChannelPresence(
                occupants,
                occupants.contains(userId.value)
            )
        }

        private fun logFoundPresence(presence: ChannelPresence) {
            Timber.d("found $presence on livestream")
        }
    }
}

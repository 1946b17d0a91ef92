/*
 * Builds a ready PubNub client from the app configuration, a hashed user id and, for publishers, a
 * fetched publish key, and converts between typed channel names and the prefixed strings PubNub
 * uses. The Factory takes only the first configuration and user id emitted, chaining each step
 * through Rx so no client is built until every input has arrived. A missing PubNub section or a
 * blank subscribe key gives an empty Maybe rather than an error.
 */
package uk.co.valroro.lib.pubnub

import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.v2.PNConfiguration
import io.reactivex.Maybe
import timber.log.Timber
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration

data class PubNubContext(
    val pubNubConfig: Configuration.PubNub,
    val pnConfiguration: PNConfiguration
) {
    /**
     * Created once per instance in the initializer; since it is not a constructor property it is
     * left out of equals and hashCode, and copy() creates a new client.
     */
    val pubNub: PubNub = PubNub.create(pnConfiguration)

    /**
     * Value channels always get the prefix, while the fixed channels return null when their
     * configured name is null or blank; with prefix "dev-" and channelControl "control", Control
     * gives "dev-control".
     */
    fun channelToString(channel: PubNubClient.ChannelName): String? =
        when (channel) {
            is PubNubClient.ChannelName.Value -> "${pubNubConfig.prefix}${channel.value}"
            is PubNubClient.ChannelName.Control -> prefixChannel(pubNubConfig.channelControl)
            is PubNubClient.ChannelName.ControlV2 -> prefixChannel(pubNubConfig.channelControlV2)
            is PubNubClient.ChannelName.Livestream -> prefixChannel(pubNubConfig.channelLivestream)
            is PubNubClient.ChannelName.Presence -> prefixChannel(pubNubConfig.channelPresence)
        }

    /**
     * Reverses channelToString by removing every occurrence of the prefix and matching the rest
     * against the configured names, so "dev-room7" falls through to Value("room7").
     */
    fun stringToChannel(channelName: String): PubNubClient.ChannelName {
        val normalized = channelName.replace(pubNubConfig.prefix, "")
        return when (normalized) {
            // Branches are tried top to bottom, so if two configured names are equal the earlier
            // branch wins.
            pubNubConfig.channelControlV2 -> PubNubClient.ChannelName.ControlV2
            pubNubConfig.channelControl -> PubNubClient.ChannelName.Control
            pubNubConfig.channelLivestream -> PubNubClient.ChannelName.Livestream
            pubNubConfig.channelPresence -> PubNubClient.ChannelName.Presence
            else -> PubNubClient.ChannelName.Value(normalized)
        }
    }

    private fun prefixChannel(value: String?): String? =
        value?.takeIf { it.isNotBlank() }?.let { "${pubNubConfig.prefix}$it" }

    class Factory @Inject constructor(
        private val getConfiguration: GetConfiguration,
        private val fetchPubNubKey: FetchPubNubKey,
        private val userIdFactory: UserIdFactory
    ) {
        /**
         * Publish key first, then the first configuration and user id; an error at any stage ends
         * the Maybe with that error.
         */
        fun createPublisher(): Maybe<PubNubContext> =
            fetchPubNubKey.fetchPublishKey()
                .flatMapMaybe { publishKey -> buildFromPublishKey(publishKey) }

        /**
         * Same chain without a publish key, so the client gets only a subscribe key.
         */
        fun createSubscriber(): Maybe<PubNubContext> =
            getConfiguration()
                .take(1)
                .firstOrError()
                .flatMapMaybe { config -> buildFromConfig(config) }

        private fun buildFromPublishKey(publishKey: String): Maybe<PubNubContext> =
            getConfiguration()
                .take(1)
                .firstOrError()
                .flatMapMaybe { config -> buildPublisherFromConfig(publishKey, config) }

        private fun buildPublisherFromConfig(publishKey: String, config: Configuration): Maybe<PubNubContext> =
            userIdFactory.observeUserId()
                .flatMapMaybe { userId -> buildPublisher(config, publishKey, userId) }

        private fun buildPublisher(config: Configuration, publishKey: String, userId: UserId): Maybe<PubNubContext> {
            val pubNub = config.pubNub
            val subscribeKey = pubNub?.subscribeKey
            // A null PubNub section or a null or blank subscribe key completes empty, so callers
            // get no context instead of a failure.
            return if (pubNub == null || subscribeKey.isNullOrBlank()) {
                Maybe.empty()
            } else {
                Timber.d("MessagingPubnub SUBSCRIBER KEY received")
                Timber.d("MessagingPubnub PUBLISHER  KEY received")
                val builder = PNConfiguration.builder(userId, subscribeKey)
                builder.publishKey(publishKey)
                pointAtOrigin(builder, pubNub.origin)
                Maybe.just(PubNubContext(pubNub, builder.build()))
            }
        }

        private fun buildFromConfig(config: Configuration): Maybe<PubNubContext> =
            userIdFactory.observeUserId()
                .flatMapMaybe { userId -> buildFromUser(config, userId) }

        private fun buildFromUser(config: Configuration, userId: UserId): Maybe<PubNubContext> {
            val pubNub = config.pubNub
            val subscribeKey = pubNub?.subscribeKey
            return if (pubNub == null || subscribeKey.isNullOrBlank()) {
                Maybe.empty()
            } else {
                Timber.d("MessagingPubnub SUBSCRIBER KEY received")
                PNConfiguration.builder(userId, subscribeKey).also { pointAtOrigin(it, pubNub.origin) }.build()
                    .let { Maybe.just(PubNubContext(pubNub, it)) }
            }
        }

        /** A configured origin URL replaces PubNub's own host; its scheme decides TLS. */
        private fun pointAtOrigin(builder: PNConfiguration.Builder, origin: String?) {
            val uri = origin?.takeIf { it.isNotBlank() }?.let(android.net.Uri::parse) ?: return
            builder.origin(uri.authority.orEmpty())
            builder.secure(uri.scheme == "https")
        }
    }
}

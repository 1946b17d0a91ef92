/*
 * Builds a Broadcast for a stream by combining the first configuration value, the stream details
 * fetched from the API and the first account value. Configuration is read first, then the API call
 * runs, and the account is read only after the fetch succeeds. Each required field is checked with
 * requireNotNull, so any missing value fails the returned Single with IllegalArgumentException
 * instead of emitting a partial Broadcast.
 */
package uk.co.valroro.feature.livestream.domain

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.livestream.data.LiveStreamApi

class FetchLiveStreamUrl @Inject constructor(
    private val configuration: GetConfiguration,
    private val accountObserver: ObserveAccount,
    private val imageMapper: ImageMapper,
    private val apiProvider: Provider<LiveStreamApi>,
) {

    fun fetchBroadcast(streamId: Long): Single<Broadcast> {
        // take(1).firstOrError() turns the ongoing stream into a Single of its first value; if the
        // stream completes without emitting, the Single fails with NoSuchElementException.
        val configSingle = configuration().take(1).firstOrError()
        // This Single is only built here; it is subscribed inside the API result, so no account is
        // read if the fetch fails.
        val accountSingle = accountObserver().take(1).firstOrError()
        return configSingle.flatMap { config ->
            val applicationId = config.livestream.agoraAppId
            // The API is looked up from the provider on each call rather than held from
            // construction.
            apiProvider.get().fetchLiveStreamUrl(streamId)
                .flatMap { dto ->
                    accountSingle.map { account ->
                        val id = requireNotNull(dto.livestream?.id) { "API returns null streamId" }.toLong()
                        val creator = requireNotNull(dto.livestream?.creator) { "API returns null creator" }
                        val creatorId = requireNotNull(creator.id) { "API returns null creator id" }.toInt()
                        val broadcastCreator = Broadcast.Creator(
                            id = creatorId,
                            verified = creator.verified ?: false,
                            displayName = creator.displayName,
                            avatar = creator.avatar?.let(imageMapper::map)
                        )
                        val uid = account.id.toInt()
                        // The app id comes from configuration but is checked only here, so a
                        // missing value fails after the network request has already been made.
                        val appId = requireNotNull(applicationId) { "API returns null applicationId" }
                        val channel = requireNotNull(dto.livestream?.broadcastId) { "API returns null channelName" }
                        val token = requireNotNull(dto.getMetaToken()) { "API returns null token" }
                        Broadcast(
                            streamId = id,
                            applicationId = appId,
                            channelName = channel,
                            token = token,
                            viewerUid = uid,
                            creator = broadcastCreator
                        )
                    }
                }
        }
    }
}

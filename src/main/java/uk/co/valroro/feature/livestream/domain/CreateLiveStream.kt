/*
 * Creates a livestream by reading the first configuration value for its app id, requesting a
 * stream for the given channel with the "agora" provider, and mapping the response into a
 * Livestream. Each required value that is null throws IllegalArgumentException inside map, so the
 * returned Single fails instead of emitting.
 */
package uk.co.valroro.feature.livestream.domain

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.livestream.data.LiveStreamApi
import uk.co.valroro.feature.livestream.data.LiveStreamResponseDto

class CreateLiveStream @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val apiProvider: Provider<LiveStreamApi>
) {
    /**
     * take(1) with firstOrError uses only the first configuration, and errors if the source
     * completes without emitting one.
     */
    fun execute(channelName: String?): Single<Livestream> =
        getConfiguration()
            .take(1)
            .firstOrError()
            .map { it.livestream }
            .flatMap { createSingleSource(channelName, it) }

    private fun createSingleSource(
        channelName: String?,
        livestream: Configuration.Livestream
    ) =
        apiProvider.get().createLiveStream(channelName, "agora")
            .map { buildLivestream(livestream.agoraAppId, it) }

    private fun buildLivestream(applicationId: String?, response: LiveStreamResponseDto) =
        response.livestream.run {
            Livestream(
                hostUid = this?.creator?.id?.toInt() ?: throw IllegalArgumentException("API returns null uid"),
                streamId = this?.id?.toLong() ?: throw IllegalArgumentException("API returns null streamId"),
                applicationId = applicationId ?: throw IllegalArgumentException("API returns null applicationId"),
                channelName = this?.broadcastId ?: throw IllegalArgumentException("API returns null channelName"),
                token = response.getMetaToken() ?: throw IllegalArgumentException("API returns null token"),
            )
        }
}

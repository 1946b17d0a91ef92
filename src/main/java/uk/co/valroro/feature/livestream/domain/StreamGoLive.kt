/*
 * Marks a stream as live through the API, sending the push flag and the orientation converted by
 * toApiFormat.
 */
package uk.co.valroro.feature.livestream.domain

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.livestream.data.GoLiveRequest
import uk.co.valroro.feature.livestream.data.LiveStreamApi

class StreamGoLive @Inject constructor(
    private val apiProvider: Provider<LiveStreamApi>,
) {

    fun goLive(params: Params): Completable = apiProvider.get().putLiveStreamStatus(
        id = params.streamId,
        liveStreamRequest = GoLiveRequest(
            state = "live",
            pushEnabled = params.pushEnabled,
            orientation = params.orientation.toApiFormat(),
        ),
    )

    /**
     * streamId selects the stream to update; the other two values fill the GoLiveRequest.
     */
    data class Params(
        val streamId: Long,
        val pushEnabled: Boolean,
        val orientation: LiveStreamOrientation,
    )
}

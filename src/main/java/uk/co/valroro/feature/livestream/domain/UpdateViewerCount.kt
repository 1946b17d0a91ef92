/*
 * Posts a stream's viewer count to the live-stream API, wrapping the number in a DTO and returning
 * the call's Completable.
 */
package uk.co.valroro.feature.livestream.domain

import io.reactivex.Completable
import uk.co.valroro.feature.livestream.data.LiveStreamApi
import uk.co.valroro.feature.livestream.data.ViewerCountDto
import javax.inject.Inject
import javax.inject.Provider

internal class UpdateViewerCount @Inject constructor(
    private val apiProvider: Provider<LiveStreamApi>
) {

    fun postViewerCount(streamId: Long, count: Long): Completable {
        // The API is fetched from the provider on every call instead of being held as one
        // instance.
        return apiProvider.get().postViewersCount(
            streamId,
            ViewerCountDto(
                count
            )
        )
    }

}

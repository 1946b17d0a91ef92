/*
 * Fetches the screen-sharing uid for a channel from the API.
 */
package uk.co.valroro.feature.livestream.domain

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.livestream.data.LiveStreamApi

class FetchScreenSharingUid @Inject constructor(
    private val apiProvider: Provider<LiveStreamApi>
) {

    /**
     * A null uid in the response becomes 0 rather than an error, so callers cannot tell it apart
     * from a returned 0.
     */
    fun fetchScreenSharingUid(channelId: Long): Single<Int> =
        apiProvider.get().screenSharingUid(channelId).map { it.uid ?: 0 }
}

/*
 * Sets a stream's status to standby through the API.
 */
package uk.co.valroro.feature.livestream.domain

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.livestream.data.LiveStreamApi

class UpdateLiveStreamStatus @Inject constructor(
    private val apiProvider: Provider<LiveStreamApi>,
) {

    fun setStandby(streamId: Long): Completable = apiProvider.get().updateLiveStreamStatus(
        id = streamId,
        state = "standby",
        push_enabled = null,
    )
}

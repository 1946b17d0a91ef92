/*
 * Stops a stream through the API, treating a non-positive id as nothing to stop and a 404 response
 * as success.
 */
package uk.co.valroro.feature.livestream.domain

import io.reactivex.Completable
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import uk.co.valroro.feature.livestream.data.LiveStreamApi

class StopLiveStream @Inject constructor(
    private val apiProvider: Provider<LiveStreamApi>
) {

    fun stopStream2(streamId: Long): Completable = when {
        // Ids of 0 or below complete at once without calling the API.
        streamId <= 0 -> Completable.complete()
        else -> apiProvider.get().stopStream(streamId).onErrorResumeNext {
            // Only HTTP 404 is turned into completion; other HTTP codes and non-HTTP errors still
            // fail the Completable.
            if (it is HttpException) {
                if (HttpURLConnection.HTTP_NOT_FOUND == it.code()) {
                    Completable.complete()
                } else {
                    Completable.error(it)
                }
            } else {
                Completable.error(it)
            }
        }
    }
}

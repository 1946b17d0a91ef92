/*
 * fetches an event's livestream availability from the events api and reduces the returned map to a
 * boolean.
 */
package uk.co.valroro.feature.event.domain

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.event.data.EventsServiceRetrofit

/**
 * checks whether a livestream is available for an event.
 */
class IsLivestreamAvailable @Inject constructor(
    private val apiProvider: Provider<EventsServiceRetrofit>,
) {

    fun fetchAvailability(eventId: String): Single<Boolean> =
        apiProvider.get()
            .livestreamAvailability(eventId)
            .map(::isAvailable)

    /**
     * a missing key stringifies to "null"; only text equal to "true", ignoring case, yields true.
     */
    private fun isAvailable(map: Map<String, Any?>) =
        map["available"].toString().toBoolean()
}

/*
 * Searches upcoming events on the client: it loads events with the FUTURE direction and keeps
 * those whose title contains the query, ignoring case.
 */
package uk.co.valroro.feature.search.data

import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventDirection
import uk.co.valroro.feature.event.domain.GetEvents

class NetworkSearchEvents @Inject constructor(
    private val getEvents: GetEvents
) {
    fun searchEvents(query: String): Single<List<Event>> {
        // Filtering runs after the full list arrives, so the query "jazz" matches the title "Late
        // Jazz Night".
        return getEvents(EventDirection.FUTURE).map { events ->
            events.filterEvent(query)
        }
    }

    // A blank query keeps every event.
    private fun List<Event>.filterEvent(query: String) = this.filter { event ->
        query.isBlank() || event.title.contains(query, ignoreCase = true)
    }

    operator fun invoke(text: String): Single<List<Event>> = searchEvents(text)
}

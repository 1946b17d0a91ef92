/*
 * Loads one event by id; invoke and execute are aliases that only call getEvent.
 */
package uk.co.valroro.feature.event.domain

import io.reactivex.Single

interface GetEvent {
    fun getEvent(eventId: String): Single<Event>

    operator fun invoke(eventId: String): Single<Event> = getEvent(eventId)

    fun execute(eventId: String): Single<Event> = getEvent(eventId)
}

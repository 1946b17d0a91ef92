/*
 * Loads the upcoming or past event list; implementers supply getEvents, which invoke and execute
 * simply call.
 */
package uk.co.valroro.feature.event.domain

import io.reactivex.Single

interface GetEvents {
    fun getEvents(direction: EventDirection): Single<List<Event>>

    operator fun invoke(direction: EventDirection): Single<List<Event>> = getEvents(direction)

    fun execute(direction: EventDirection): Single<List<Event>> = getEvents(direction)
}

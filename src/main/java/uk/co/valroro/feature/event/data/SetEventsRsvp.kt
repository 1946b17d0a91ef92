/*
 * Adds to a list of events the current user's RSVP, plus each event's attendees and yes/no counts,
 * using data from the events service. attachRsvps collects the ids of events where RSVP is both
 * enabled and allowed. getRsvps requests those ids in chunks and merges the replies into two maps
 * keyed by event id. applyRsvps then copies the matching entries onto every event in the list.
 */
package uk.co.valroro.feature.event.data

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import javax.inject.Provider
import kotlin.Pair
import uk.co.valroro.feature.account.data.AccountMapper
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventRsvp

class SetEventsRsvp @Inject constructor(
    apiProvider: Provider<EventsServiceRetrofit>,
    private val accountMapper: AccountMapper
) {

    /**
     * The service is taken from the provider once, at construction, and reused for every call.
     */
    private val eventsService = apiProvider.get()

    fun attachRsvps(events: List<Event>): Single<List<Event>> {
        val rsvpEnabledIds = events
            .filter(::isRsvpEnabled)
            .map(::getEventId)

        // When no event is eligible, no request is made and the original list is returned
        // unchanged.
        if (rsvpEnabledIds.isEmpty())
            return Single.just(events)

        return getRsvps(rsvpEnabledIds)
            .map { applyRsvps(events, it) }
    }

    private fun isRsvpEnabled(event: Event) = event.rsvpEnabled && event.canRsvp

    private fun getEventId(event: Event) = event.id

    // Ids are requested in batches; the batch results are merged and keyed by event id.
    private fun getRsvps(ids: List<String>): Single<Pair<Map<String?, UserEventRsvpDto>, Map<String?, EventRsvpDto>>> {
        // For example, 80 ids give chunks of 35, 35 and 10, which means six requests; if any one
        // of them fails, the outer zip fails and no events are emitted.
        return Single.zip(
            ids
                .chunked(chunkSize)
                .map {
                    // Each chunk pairs the user RSVPs with the event RSVPs; a null list becomes
                    // empty and null entries are dropped.
                    Single.zip(
                        eventsService.getUserEventRsvps(it),
                        eventsService.getEventRsvps(it),
                        BiFunction<UserEventsRsvpDto, EventsRsvpDto, Pair<List<UserEventRsvpDto>, List<EventRsvpDto>>> { t, u ->
                            Pair(
                                (t.eventRsvps ?: emptyList()).filterNotNull(),
                                (u.eventRsvps ?: emptyList()).filterNotNull()
                            )
                        }
                    )
                },
            ::combineResponses
        )
    }

    /**
     * Every event is copied, not only the eligible ones; an event with no entry gets a null rsvp,
     * no attendees and zero counts.
     */
    private fun applyRsvps(events: List<Event>, rsvps: Pair<Map<String?, UserEventRsvpDto>, Map<String?, EventRsvpDto>>): List<Event> {
        return events.map { event ->
            val userEventRsvp = rsvps.first[event.id]
            val eventRsvp = rsvps.second[event.id]

            // The user's value is mapped onto EventRsvp by constant name, so both enums must share
            // names or valueOf throws.
            event.copy(
                rsvp = userEventRsvp?.value?.let { EventRsvp.valueOf(it.name) },
                attendees = (eventRsvp?.attendees ?: emptyList()).filterNotNull().map { accountMapper.toAccount(it) },
                rsvpsYes = eventRsvp?.rsvpYesCount ?: 0,
                rsvpsNo = eventRsvp?.rsvpNoCount ?: 0
            )
        }
    }

    private companion object {
        const val chunkSize = 35

        @Suppress("UNCHECKED_CAST")
        private fun combineResponses(responses: Array<Any>): Pair<Map<String?, UserEventRsvpDto>, Map<String?, EventRsvpDto>> {
            val userRsvps = ArrayList<UserEventRsvpDto>()
            val eventRsvps = ArrayList<EventRsvpDto>()

            // The outer zip hands back the chunk results as an untyped array in chunk order; each
            // one is a pair built above, hence the cast.
            responses
                .filterIsInstance(Pair::class.java)
                .forEach { pair ->
                    pair as Pair<List<UserEventRsvpDto>, List<EventRsvpDto>>
                    val (userRsvpBatch, eventRsvpBatch) = pair

                    userRsvps.addAll(userRsvpBatch)
                    eventRsvps.addAll(eventRsvpBatch)
                }

            // associateBy keeps the last entry for a repeated event id, and entries with a null id
            // share the null key.
            return Pair(
                userRsvps.associateBy({ it.eventId }, { it }),
                eventRsvps.associateBy({ it.eventId }, { it })
            )
        }
    }

}

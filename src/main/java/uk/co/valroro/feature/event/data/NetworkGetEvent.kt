/*
 * Loads one event by id and attaches the user's RSVP and the event's RSVP totals to it. The
 * paywall, the event and the list of future events are fetched in sequence, and the future ids
 * decide whether the event is mapped as FUTURE or PAST. The mapped event then goes through
 * mergeRsvpSingleEvent, and any failing request fails the returned Single.
 */
package uk.co.valroro.feature.event.data

import io.reactivex.Maybe
import io.reactivex.Single
import uk.co.valroro.feature.account.data.AccountMapper
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventDirection
import uk.co.valroro.feature.event.domain.EventRsvp
import uk.co.valroro.feature.event.domain.GetEvent
import uk.co.valroro.feature.paywall.domain.GetPaywall
import javax.inject.Inject
import javax.inject.Provider

class NetworkGetEvent @Inject constructor(
    private val apiProvider: Provider<EventsServiceRetrofit>,
    private val eventMapper: EventMapper,
    private val accountMapper: AccountMapper,
    private val getPaywall: GetPaywall
) : GetEvent {

    private val eventsService: EventsServiceRetrofit
        get() = apiProvider.get()

    override fun getEvent(eventId: String): Single<Event> {
        // Only used to tell whether the requested event is still upcoming.
        val events = eventsService.getEvents("future")
        return getPaywall().flatMap { paywall ->
            eventsService.getEvent(eventId).flatMap { eventResponse ->
                events.map { getEvents -> getEventIds(getEvents) }
                    .flatMap { eventIds ->
                        // A response without an event completes empty, so the resulting Single fails
                        Maybe.fromCallable<Event> {
                            // Example: future ids {"7", "9"} and event id "9" give FUTURE; any
                            // other id, or an empty future list, gives PAST.
                            eventResponse.event?.let { eventDto ->
                                val direction =
                                    if (eventIds.contains(eventDto.id)) EventDirection.FUTURE
                                    else EventDirection.PAST
                                eventMapper.map(
                                    eventDto,
                                    direction,
                                    paywall
                                )
                            }
                        }.flatMapSingle { event ->
                            mergeRsvpSingleEvent(
                                listOfNotNull(event.id),
                                event
                            )
                        }
                    }
            }
        }
    }

    /**
     * A null list, null entries and null ids are all dropped.
     */
    private fun getEventIds(dto: EventsDto): Set<String> =
        (dto.events ?: emptyList())
            .mapNotNull { it?.id }
            .toSet()

    /**
     * Combines the user's own RSVPs with the overall RSVP records; if several records share the
     * event id, the last one is used.
     */
    private fun mergeRsvpSingleEvent(
        eventIds: List<String>,
        event: Event
    ): Single<Event> =
        Single.zip(
            eventsService.getUserEventRsvps(eventIds),
            eventsService.getEventRsvps(eventIds)
        ) { rsvps, allRsvps ->

            val eventRsvp = rsvps.eventRsvps.orEmpty()
                .filterNotNull()
                .findLast { eventRsvp -> eventRsvp.eventId == event.id }

            // Converted by enum name; a name with no matching EventRsvp constant makes valueOf
            // throw, which fails the Single.
            val rsvpValue = eventRsvp?.value?.let { EventRsvp.valueOf(it.name) }
            // With an overall record, attendees and counts are replaced as well, and null counts
            // become 0; otherwise only the RSVP and alert time change.
            allRsvps.eventRsvps.orEmpty()
                .filterNotNull()
                .findLast { eventRsvp -> eventRsvp.eventId == event.id }
                ?.let { eventRsvps ->
                    event.copy(
                        attendees = eventRsvps.attendees.orEmpty().filterNotNull().map(accountMapper::toDomain),
                        rsvpsYes = eventRsvps.rsvpYesCount ?: 0,
                        rsvpsNo = eventRsvps.rsvpNoCount ?: 0,
                        alertBeforeSeconds = eventRsvp?.alertBeforeSeconds,
                        rsvp = rsvpValue
                    )
                }
                ?: event.copy(
                    rsvp = rsvpValue,
                    alertBeforeSeconds = eventRsvp?.alertBeforeSeconds
                )
        }
}

/*
 * Fetches the event list for one direction, maps each entry with the current paywall and hands the
 * list to setEventsRsvp to attach RSVPs. Every event is tagged with the requested direction as
 * given.
 */
package uk.co.valroro.feature.event.data

import io.reactivex.Single
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventDirection
import uk.co.valroro.feature.event.domain.GetEvents
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

class NetworkGetEvents @Inject constructor(
    private val getPaywall: GetPaywall,
    private val eventMapper: EventMapper,
    private val setEventsRsvp: SetEventsRsvp,
    private val apiProvider: Provider<EventsServiceRetrofit>
) : GetEvents {

    private val eventsService: EventsServiceRetrofit
        get() = apiProvider.get()

    override fun getEvents(direction: EventDirection): Single<List<Event>> {
        // Locale.US keeps the lowercasing the same on any device locale, so FUTURE always becomes
        // "future".
        val events = eventsService.getEvents(direction.name.lowercase(Locale.US))
        return getPaywall()
            .flatMap { paywall ->
                events.toEventListSingle(direction, paywall)
            }
    }

    /**
     * Null entries and a null list are skipped; an empty list is still passed on to attachRsvps.
     */
    private fun Single<EventsDto>.toEventListSingle(
        direction: EventDirection,
        paywall: Paywall
    ) = flatMap { eventsDto ->
        val list = (eventsDto.events ?: emptyList())
            .mapNotNull { dto ->
                dto?.refactorize(
                    direction,
                    paywall
                )
            }
        setEventsRsvp.attachRsvps(list)
    }

    private fun EventDto.refactorize(
        direction: EventDirection,
        paywall: Paywall
    ): Event = eventMapper.map(this, direction, paywall)
}

/*
 * Sends the user's RSVP for one event, then reloads that event and schedules its alarm. updateRsvp
 * builds the request, waits for the update call to complete and loads the event through GetEvent.
 * On success it passes the loaded event to ScheduleEventAlarm.
 */
package uk.co.valroro.feature.event.data

import dagger.Reusable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventRsvp
import uk.co.valroro.feature.event.domain.GetEvent

@Reusable
class UpdateEventRsvp @Inject constructor(
    apiProvider: Provider<EventsServiceRetrofit>,
    private val getEvent: GetEvent,
    private val scheduleEventAlarm: ScheduleEventAlarm
) {

    private val eventsService = apiProvider.get()

    fun updateRsvp(eventId: String, eventRsvp: EventRsvp, alarmSecondsBeforeStart: Long? = null): Single<Event> {
        // Building the request inside fromCallable turns a failing valueOf into an error on the
        // returned Single rather than a thrown exception.
        return Single
            .fromCallable { buildRequestDto(eventRsvp, alarmSecondsBeforeStart) }
            .flatMap { requestUpdate(eventId, it) }
            .doOnSuccess { scheduleAlarmFor(it) }
    }

    private fun buildRequestDto(eventRsvp: EventRsvp, alarmSecondsBeforeStart: Long?): EventRsvpRequestDto {
        return EventRsvpRequestDto(
            RsvpValue.valueOf(eventRsvp.name),
            alarmSecondsBeforeStart
        )
    }

    private fun requestUpdate(eventId: String, rsvpRequest: EventRsvpRequestDto): Single<Event> {
        // The event is loaded only after the update completes, so the alarm is scheduled from the
        // updated state.
        return eventsService.updateEventRsvp(eventId, rsvpRequest)
            .andThen(getEvent.execute(eventId))
    }

    private fun scheduleAlarmFor(event: Event) {
        scheduleEventAlarm.scheduleAlarmForEvent(event)
    }

}

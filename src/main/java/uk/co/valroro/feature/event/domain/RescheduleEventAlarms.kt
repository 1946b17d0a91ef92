/*
 * rebuilds local event alarms from the account's rsvps. invoke fetches all rsvps, keeps events the
 * user is going to that have a positive alarm timestamp, schedules an alarm for each, then cancels
 * and forgets alarms for event ids no longer in that list. the completable carries no data.
 */
package uk.co.valroro.feature.event.domain

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
import uk.co.valroro.feature.event.data.AccountRsvpDto
import uk.co.valroro.feature.event.data.EventAlarmRepository
import uk.co.valroro.feature.event.data.EventMapper
import uk.co.valroro.feature.event.data.EventsServiceRetrofit
import uk.co.valroro.feature.event.data.ScheduleEventAlarm
import uk.co.valroro.feature.paywall.domain.Paywall

class RescheduleEventAlarms @Inject constructor(
    private val apiProvider: Provider<EventsServiceRetrofit>,
    private val scheduleEventAlarm: ScheduleEventAlarm,
    private val eventMapper: EventMapper,
    private val eventAlarmRepository: EventAlarmRepository,
) {

    operator fun invoke(): Completable {
        // scheduling runs before pruning on the same list; an empty list prunes every stored event
        // id.
        return apiProvider.get()
            .fetchAllRsvpsForAllEvents()
            .map(::prepareEvents)
            .doOnSuccess { list -> scheduleAlarms(list) }
            .doOnSuccess { list -> pruneOutdatedAlarms(list) }
            .ignoreElement()
    }

    private fun scheduleAlarms(list: List<Event>) {
        list.forEach {
            scheduleEventAlarm.scheduleAlarmForEvent(it)
        }
    }

    // removes stored and scheduled alarms for events that are no longer in the rsvp list
    private fun pruneOutdatedAlarms(list: List<Event>) {
        val currentScheduledEventIds = eventAlarmRepository.scheduledEventIds().toMutableSet()
        val eventIds = list.associateBy(Event::id).keys

        // example: stored {a, b, c} and current {b, c} give {a}, which is removed from storage and
        // has its alarm cancelled.
        val outdatedIds = currentScheduledEventIds - eventIds
        if (outdatedIds.isEmpty()) {
            Timber.d("no outdated rsvp alarms to prune")
        } else {
            Timber.d("pruning old rsvp alarms for events: $outdatedIds")
            eventAlarmRepository.removeAlarmsForEvents(outdatedIds)
            outdatedIds.forEach(scheduleEventAlarm::cancelAlarmForEvent)
        }
    }

    private fun prepareEvents(dto: AccountRsvpDto): List<Event> {
        return dto.eventRsvps().mapNotNull {
            // a missing timestamp becomes 0, which the check below rejects, so events without an
            // alarm time are dropped.
            val alarmTime = it.timestamp ?: 0L
            val event = it.event

            if (it.status == "going" && alarmTime > 0 && event != null) {
                // a null from the mapper also drops the event; otherwise the rsvp is forced to
                // going and the rsvp timestamp becomes the alarm time.
                eventMapper.toEvent(
                    eventDto = event,
                    eventDirection = EventDirection.FUTURE,
                    paywall = Paywall(),
                )?.copy(
                    rsvp = EventRsvp.GOING,
                    userAlarmTime = alarmTime,
                )
            } else {
                null
            }
        }
    }
}

package uk.co.valroro.feature.event.data

import javax.inject.Inject
import org.joda.time.DateTime
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventButton
import uk.co.valroro.feature.event.domain.EventDirection
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.paywall.domain.Paywall

/**
 * Maps [EventDto] to [Event]. RSVP state is not part of the DTO; callers merge it in afterwards.
 */
class EventMapper @Inject constructor(
    private val imageMapper: ImageMapper,
    private val timeZoneMapper: TimeZoneDto.Mapper
) {

    /**
     * Null when the event has no id, no title or no parseable start time. Button plan ids are
     * resolved against the plans of [paywall]; unknown ids are dropped.
     */
    fun toEvent(eventDto: EventDto, eventDirection: EventDirection, paywall: Paywall): Event? {
        val id = eventDto.id ?: return null
        val title = eventDto.title ?: return null
        val startsAt = eventDto.startsAt?.let { runCatching { DateTime.parse(it) }.getOrNull() } ?: return null
        val plansById = paywall.plans.associateBy { it.id }
        return Event(
            id = id,
            title = title,
            description = eventDto.description,
            location = eventDto.location.orEmpty(),
            isOnline = eventDto.online == true,
            isPublic = eventDto.public == true,
            startsAt = startsAt,
            hasTime = eventDto.hasTime ?: true,
            timeZone = timeZoneMapper.toApiTimeZone(eventDto.timeZone),
            timezoneMode = eventDto.timezoneMode == true,
            direction = eventDirection,
            images = eventDto.images.orEmpty().filterNotNull().map(imageMapper::map),
            buttons = eventDto.buttons.orEmpty().filterNotNull().mapNotNull { button ->
                EventButton(
                    id = button.id ?: return@mapNotNull null,
                    title = button.title.orEmpty(),
                    url = button.url ?: return@mapNotNull null,
                    secret = button.secret == true,
                    requiredPlans = button.requiredPlanIds.orEmpty().mapNotNull { planId -> plansById[planId] },
                )
            },
            groupId = eventDto.groupId,
            hasLivestream = eventDto.hasLivestream == true,
            rsvpEnabled = eventDto.rsvpEnabled == true,
            canRsvp = eventDto.canRsvp == true,
            friendsCount = eventDto.friendsCount ?: 0,
        )
    }

    /** As [toEvent], but an event that does not map is an error. */
    fun map(eventDto: EventDto, direction: EventDirection, paywall: Paywall): Event =
        requireNotNull(toEvent(eventDto, direction, paywall)) { "Event ${eventDto.id} is incomplete" }
}

/*
 * Builds the sectioned event list for display and the set of month and past filters a user can
 * pick from. The Factory's create picks one of two builders depending on whether any filter is
 * selected. With no filters, future events are sorted and split into this-week, this-month and
 * upcoming sections, followed by a past section. With filters, only future events whose month and
 * year match a selected Date filter are shown, under month-name headers, and past events appear
 * only when Past is selected. Both builders read the shared now and locale fields, take the
 * available months from the future events' start times, and add Past whenever past events exist.
 */
package uk.co.valroro.feature.event.ui

import android.app.Application
import androidx.annotation.VisibleForTesting
import java.time.format.TextStyle
import java.util.Locale
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.event.domain.EventFilter
import uk.co.valroro.lib.resources.R

/**
 * Entries are in display order, with each header followed by its items; availableFilters is what
 * the user may choose next.
 */
data class EventListPage(
    val entries: List<EventListEntry>,
    val availableFilters: Set<EventFilter>
) {

    class Factory @Inject constructor(
        private val application: Application
    ) {

        /**
         * DateTime.now() is evaluated once, when the factory is constructed, so every page built
         * by one factory measures weeks and months from that instant; tests replace it through the
         * setter.
         */
        @set:VisibleForTesting
        var now: DateTime = DateTime.now()

        /**
         * Used only for the month-name headers in the filtered list.
         */
        @set:VisibleForTesting
        var locale: Locale = Locale.getDefault()

        /**
         * An empty set means no filtering; any selected filter, Date or Past, switches to the
         * filtered builder.
         */
        fun create(
            filters: Set<EventFilter>,
            futureEvents: List<Event>,
            pastEvents: List<Event>,
            account: Account
        ): EventListPage {
            return if (filters.isEmpty()) eventsWithoutFilters(futureEvents, pastEvents, account)
            else buildFiltered(filters, futureEvents, pastEvents, account)
        }

        private fun eventsWithoutFilters(
            futureEvents: List<Event>,
            pastEvents: List<Event>,
            account: Account
        ): EventListPage {
            val entries = mutableListOf<EventListEntry>()

            val today = now.withTimeAtStartOfDay().toLocalDate()

            // Construct available filters to show list of all upcoming months
            val availableFilters = linkedMapOf<Int, LocalDate>()

            if (futureEvents.isNotEmpty()) {
                // Sorting keeps each section chronological, and it makes a later year overwrite an
                // earlier one for the same month number in availableFilters.
                val sortedFutureEvents = futureEvents.sortedBy(Event::startDateTime)
                val thisWeek = mutableListOf<Event>()
                val thisMonth = mutableListOf<Event>()
                val future = mutableListOf<Event>()

                // This keeps now's time of day. For now = Wed 10 Jan 2024 14:00: plus a week gives
                // 17 Jan, the Monday of that week is 15 Jan, and minus a day gives Sun 14 Jan
                // 14:00. The check below adds the day back, so events before Mon 15 Jan 14:00
                // count as this week.
                val endOfThisWeek = now.plusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY).minusDays(1)
                // For now = 10 Jan 2024 14:00 this gives 31 Jan 14:00. With the added day, events
                // before 1 Feb 14:00 belong to this month.
                val endOfThisMonth = now.plusMonths(1).withDayOfMonth(1).minusDays(1)

                sortedFutureEvents.forEach { facebookEvent ->
                    val eventDateTime = facebookEvent.startDateTime()

                    // The key is the month number alone, so Jan 2024 and Jan 2025 share one entry.
                    // The later event's year replaces the stored date, while the entry keeps its
                    // first position.
                    val month = today
                        .withMonthOfYear(eventDateTime.monthOfYear)
                        .withYear(eventDateTime.year)

                    when {
                        // The branches are tested in order, so an event within this week never
                        // also lands in this month.
                        eventDateTime.isBefore(endOfThisWeek.plusDays(1)) -> {
                            thisWeek.add(facebookEvent)
                            availableFilters[month.monthOfYear] = month
                        }

                        eventDateTime.isBefore(endOfThisMonth.plusDays(1)) -> {
                            thisMonth.add(facebookEvent)
                            availableFilters[month.monthOfYear] = month
                        }

                        else -> {
                            future.add(facebookEvent)
                            // only include months up to next year
                            if (eventDateTime.year <= today.year + 1) {
                                // With today in 2024, months up to Dec 2025 are offered; events
                                // from 2026 still appear in the upcoming section.
                                availableFilters[month.monthOfYear] = month
                            }
                        }
                    }
                }

                // Sections are added as this week, this month, upcoming, then past, and each only
                // when it has events, so no header is ever empty.
                if (thisWeek.isNotEmpty()) {
                    entries.add(
                        EventListEntry.Header(application.getString(R.string.events_this_week))
                    )
                    entries.addAll(
                        thisWeek.map { event ->
                            EventListEntry.Item(
                                event,
                                account.userId
                            )
                        }
                    )
                }

                if (thisMonth.isNotEmpty()) {
                    entries.add(
                        EventListEntry.Header(application.getString(R.string.events_this_month))
                    )
                    entries.addAll(
                        thisMonth.map { event ->
                            EventListEntry.Item(
                                event,
                                account.userId
                            )
                        }
                    )
                }

                if (future.isNotEmpty()) {
                    entries.add(
                        EventListEntry.Header(application.getString(R.string.events_upcoming))
                    )
                    entries.addAll(
                        future.map { event ->
                            EventListEntry.Item(
                                event,
                                account.userId
                            )
                        }
                    )
                }
            }

            // toMutableSet keeps the map's insertion order, so the month filters follow the order
            // in which each month number was first seen.
            val availableFiltersSet = availableFilters.values.map {
                EventFilter.Date(
                    it
                )
            }.toMutableSet<EventFilter>()

            // Past events are appended in the order given, not sorted, and the Past filter is
            // offered only when some exist.
            if (pastEvents.isNotEmpty()) {
                entries.add(
                    EventListEntry.Header(application.getString(R.string.events_past))
                )
                entries.addAll(
                    pastEvents.map { event ->
                        EventListEntry.Item(
                            event,
                            account.userId
                        )
                    }
                )
                availableFiltersSet.add(EventFilter.Past)
            }

            return EventListPage(
                entries = entries,
                availableFilters = availableFiltersSet
            )
        }

        private fun buildFiltered(
            filters: Set<EventFilter>,
            futureEvents: List<Event>,
            pastEvents: List<Event>,
            account: Account
        ): EventListPage {
            val entries = mutableListOf<EventListEntry>()

            val thisWeekMap = linkedMapOf<EventFilter.Date, MutableList<Event>>()

            val endOfThisWeek = now.plusWeeks(1).withDayOfWeek(DateTimeConstants.MONDAY).minusDays(1)
            val endOfThisMonth = now.plusMonths(1).withDayOfMonth(1).minusDays(1)

            // Construct available filters to show list of all upcoming months
            val availableFilters = linkedMapOf<Int, LocalDate>()

            val today = now.withTimeAtStartOfDay().toLocalDate()

            // Selected month filters are indexed by month number. If two selected dates share a
            // month number, associateBy keeps the last one, so only that date's year can match.
            val filteringMonths = filters.filterIsInstance<EventFilter.Date>().associateBy {
                it.date.monthOfYear
            }

            // The events are not sorted here, so the order of headers and items follows the order
            // of the input list.
            futureEvents.forEach { facebookEvent ->
                val eventDateTime = facebookEvent.startDateTime(now)

                // Display event under the filter matching its month and year
                filteringMonths[eventDateTime.monthOfYear]?.date?.let { dateValue ->
                    if (eventDateTime.year == dateValue.year) {
                        // Each event builds a fresh EventFilter.Date as its key, so events for one
                        // filter are gathered together only through that type's equality.
                        thisWeekMap.getOrPut(EventFilter.Date(dateValue)) { mutableListOf() }
                            .add(facebookEvent)
                    }
                }

                val month = today.withMonthOfYear(eventDateTime.monthOfYear)
                    .withYear(eventDateTime.year)

                // This follows the same rule as the unfiltered builder: every month counts except
                // those of events beyond next year.
                when {
                    eventDateTime.isBefore(endOfThisWeek.plusDays(1)) -> {
                    availableFilters[month.monthOfYear] = month
                    }

                    eventDateTime.isBefore(endOfThisMonth.plusDays(1)) -> {
                    availableFilters[month.monthOfYear] = month
                    }

                    else -> {
                        if (eventDateTime.year <= today.year + 1) {
                            availableFilters[month.monthOfYear] = month
                        }
                    }
                }
            }

            // Headers appear in the order of each filter's first matching event, not the order of
            // the selected filters. The header text is the month's full name in locale, such as
            // "January" in English.
            thisWeekMap.forEach { (eventFilter, eventList) ->
                val key = eventFilter.month.getDisplayName(TextStyle.FULL, locale)
                entries.add(EventListEntry.Header(key))

                entries.addAll(
                    eventList.map { event ->
                        EventListEntry.Item(
                            event,
                            account.userId
                        )
                    }
                )
            }

            // Past events are shown only when Past is among the selected filters.
            if (filters.contains(EventFilter.Past) && pastEvents.isNotEmpty()) {
                entries.add(
                    EventListEntry.Header(application.getString(R.string.events_past))
                )
                entries.addAll(
                    pastEvents.map { event ->
                        EventListEntry.Item(
                            event,
                            account.userId
                        )
                    }
                )
            }

            val availableFiltersSet = availableFilters.values.map {
                EventFilter.Date(
                    it
                )
            }.toMutableSet<EventFilter>()

            // Past stays in the available filters whenever past events exist, whether or not it is
            // currently selected.
            if (pastEvents.isNotEmpty()) {
                availableFiltersSet.add(EventFilter.Past)
            }

            return EventListPage(
                entries = entries,
                availableFilters = availableFiltersSet
            )
        }
    }
}

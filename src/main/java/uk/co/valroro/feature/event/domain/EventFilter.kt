package uk.co.valroro.feature.event.domain

import java.time.Month
import org.joda.time.LocalDate

/**
 * an event filter: either a month, or past events.
 * the list of month filters is generated locally, month by month from a start date.
 */
sealed interface EventFilter {
    data class Date(val date: LocalDate) : EventFilter {

        val month get() = Month.of(date.getMonthOfYear())

        class Factory(private val localDate: LocalDate) {

            private fun nextMonth(date: LocalDate) = date.plusMonths(1)

            private fun toDate(date: LocalDate) = Date(date)

            // each month is added to the previous result, so a clamped day persists: from the
            // 31st, dates after february keep the 28th or 29th.
            private fun getXDateFilters(
                startDate: LocalDate,
                take: Int,
            ): List<Date> = generateSequence(startDate, ::nextMonth)
                .take(take)
                .map(::toDate)
                .toList()

            fun getDates() = getXDateFilters(localDate, 12)
        }
    }

    data object Past : EventFilter
}

/*
 * Turns an Event's start instant into display text: a date line with an optional time line
 * carrying a zone label, and a day/weekday/month triple for a calendar badge. The public builders
 * choose one path from two facts. A null time zone renders in GMT. With timezoneMode, the event is
 * converted to the device zone from TimeNow. Otherwise startsAt is used in whatever zone it
 * carries. Zone labels pass through getZoneLabel and then resolveZoneName, which try to replace
 * digit-bearing names with a short abbreviation. All formatters and zones live in the companion
 * object, and the Application supplies strings, colours and density.
 */
package uk.co.valroro.feature.event.ui

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import java.util.TimeZone
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import uk.co.valroro.feature.event.domain.ApiTimeZone
import uk.co.valroro.feature.event.domain.Event
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.resources.R

class EventTimeFactory @Inject constructor(
    private val application: Application,
    private val timeNow: TimeNow
) {

    /**
     * The date is printed in GMT. The time line is null unless event.hasTime, giving e.g. "18:30
     * (name key)". The key comes from getNameKey, not a localized display name, and GMT's key does
     * not depend on the instant passed.
     */
    private fun buildUtcTime(event: Event, formatter: DateTimeFormatter): EventTime {
        val formattedDate = format(event.startsAt.withZone(gmtZone), formatter)
        val zoneName = gmtZone.getNameKey(DateTimeUtils.currentTimeMillis())
        val time = format(event.startsAt.withZone(gmtZone), timeFormatter)
        val end = if (event.hasTime) "$time ($zoneName)" else null
        return EventTime(formattedDate, end)
    }

    /**
     * Prints dateTime and appends the label of dateTime's own zone in parentheses. No fallback is
     * applied here if the label still holds digits.
     */
    private fun formatWithZoneName(dateTime: DateTime, formatter: DateTimeFormatter): String {
        val start = dateTime
        val zoneName = resolveZoneName(getZoneLabel(start))
        return format(start, formatter) + " ($zoneName)"
    }

    /**
     * Prefers the "z" short name. If it contains a digit, it switches to the "ZZZ" zone id, whose
     * short name at the start instant is used when non-blank and digit-free. Otherwise the id
     * itself is returned.
     */
    private fun getZoneLabel(start: DateTime): String {
        val zoneName = format(start, zoneNameFormatter)
        if (!digitRegex.containsMatchIn(zoneName)) {
            return zoneName
        }

        val zoneId = format(start, zoneOffsetFormatter)
        try {
            val tz = DateTimeZone.forID(zoneId)
            // The short name is taken for the event's start.
            val shortName = tz.getShortName(start.millis)
            if (!shortName.isNullOrBlank() && !digitRegex.containsMatchIn(shortName)) {
                return shortName
            }
        } catch (_: IllegalArgumentException) {
            // keep the offset id if Joda cannot resolve it
        }
        return zoneId
    }

    /**
     * Prints straight into the StringBuilder that buildString creates, so no intermediate
     * formatter string is made.
     */
    private fun format(start: DateTime, formatter: DateTimeFormatter): String {
        return buildString {
            formatter.printTo(this, start)
        }
    }

    /**
     * A label that parses as the UTC zone is shown as GMT's short name. Labels forID rejects, such
     * as many abbreviations, pass through unchanged.
     */
    private fun resolveZoneName(zoneName: String): String {
        return try {
            val zone = DateTimeZone.forID(zoneName)
            if (zone == utcZone) gmtZone.getShortName(DateTimeUtils.currentTimeMillis()) else zoneName
        } catch (_: IllegalArgumentException) {
            zoneName
        }
    }

    /**
     * Builds two lines: start at 16dp in the POST_TEXT colour, then end at 14dp in the POST_DETAIL
     * colour, with dp converted to pixels via the application's display density.
     */
    private fun buildStyledText(start: String, end: String): SpannableStringBuilder {
        val density = Density(application)
        val builder = SpannableStringBuilder()
        val size = AbsoluteSizeSpan(with(density) { 16.dp.roundToPx() })
        // The builder is empty before this append, so the size span covering 0 to length touches
        // only the start text.
        builder.append(start, ForegroundColorSpan(ThemeColor.POST_TEXT.colorInt(application)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .setSpan(size, 0, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append("\n")
        val sizeSmall = AbsoluteSizeSpan(with(density) { 14.dp.roundToPx() })
        // The offset is taken after the newline, so the smaller size span covers only the end
        // text.
        val first = builder.length
        builder.append(end, ForegroundColorSpan(ThemeColor.POST_DETAIL.colorInt(application)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .setSpan(sizeSmall, first, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * The date always comes from startsAt's own zone with the year, and formatter is used only for
     * the device-zone date. If the device zone equals the event zone, only the event-zone time is
     * shown. Otherwise a two-line styled text gives both times.
     */
    private fun buildLocalizedTime(event: Event, timeZone: ApiTimeZone, formatter: DateTimeFormatter): EventTime {
        val start = format(event.startsAt, dateWithYearFormatter)

        val currentZone = timeNow.get().zone
        val eventInCurrentZone = event.startsAt.withZone(currentZone)
        val eventZone = DateTimeZone.forID(timeZone.identifier)
        val zoneTime = formatWithZoneLabel(event.startsAt, timeFormatter, timeZone)
        val end: CharSequence? = if (!event.hasTime) null else {
            if (currentZone == eventZone) zoneTime else {
                val startTime = format(eventInCurrentZone, formatter)
                val endTime = formatWithZoneName(eventInCurrentZone, timeFormatter)
                // The device-zone date is added only when the day of month differs. For example,
                // 23:30 in the event zone seen from a zone eight hours ahead is 07:30 with a
                // different day number, so the second line reads "date, 07:30 (label)".
                if (eventInCurrentZone.dayOfMonth().get() == event.startsAt.dayOfMonth().get()) {
                    buildStyledText(
                        start = application.getString(R.string.event_time_in_event_zone, zoneTime),
                        end = application.getString(R.string.event_time_in_your_zone, endTime)
                    )
                } else {
                    buildStyledText(
                        start = application.getString(R.string.event_time_in_event_zone, zoneTime),
                        end = application.getString(R.string.event_time_in_your_zone, "$startTime, $endTime")
                    )
                }
            }
        }
        return EventTime(start, end)
    }

    /**
     * Short variant: shows the date in startsAt's zone and the time with its zone label, with no
     * device-zone line.
     */
    private fun buildTimeInZone(event: Event, timeZone: ApiTimeZone, formatter: DateTimeFormatter): EventTime {
        val start = format(event.startsAt, formatter)
        val end = if (!event.hasTime) null else {
            formatWithZoneLabel(event.startsAt, timeFormatter, timeZone)
        }
        return EventTime(start, end)
    }

    /**
     * Same as formatWithZoneName, but if the resolved label still contains a digit, the API's
     * displayAbbreviation is shown instead. The label is taken from dateTime's own zone, not from
     * timeZone.identifier.
     */
    private fun formatWithZoneLabel(dateTime: DateTime, formatter: DateTimeFormatter, timeZone: ApiTimeZone): String {
        val start = dateTime
        val zoneName = resolveZoneName(getZoneLabel(start))
        val zoneLabel = if (digitRegex.containsMatchIn(zoneName)) {
            timeZone.displayAbbreviation
        } else {
            zoneName
        }
        return format(start, formatter) + " ($zoneLabel)"
    }

    /**
     * Converts the start to the device zone before formatting, so both date and time label
     * describe the user's current zone.
     */
    private fun buildCurrentZoneTime(event: Event, formatter: DateTimeFormatter): EventTime {
        val currentZone = timeNow.get().zone
        val eventInCurrentZone = event.startsAt.withZone(currentZone)
        val start = format(eventInCurrentZone, formatter)
        val end = if (!event.hasTime) {
            null
        } else {
            formatWithZoneName(eventInCurrentZone, timeFormatter)
        }
        return EventTime(start, end)
    }

    /**
     * Uses the same zone choice as buildDateTime and yields parts such as "5", "Friday", "Jan",
     * printed in the default locale.
     */
    fun buildCalendarTime(event: Event): EventCalendarTime {
        val dateInCurrentTimeZone = when {
            // When we don't know the time zone, show the date in GMT.
            event.timeZone == null -> event.startsAt.withZone(gmtZone)
            // Timezone mode should show the time as the event would happen in the user's current time.
            event.timezoneMode -> event.startsAt.withZone(timeNow.get().zone)
            else -> event.startsAt
        }

        val start = format(dateInCurrentTimeZone, dayOfMonthFormatter)
        val weekday = format(dateInCurrentTimeZone, weekdayFormatter)
        val month = format(dateInCurrentTimeZone, monthFormatter)
        return EventCalendarTime(
            dayOfWeek = weekday,
            dayOfMonth = start,
            month = month
        )
    }

    /**
     * The null-zone check must come first, because the third branch needs a non-null timeZone. The
     * full date includes the year.
     */
    fun buildDateTime(event: Event): EventTime {
        val timeZone = event.timeZone
        return if (timeZone == null) {
            buildUtcTime(event, dateWithYearFormatter)
        } else if (event.timezoneMode) {
            buildCurrentZoneTime(event, dateWithYearFormatter)
        } else {
            buildLocalizedTime(event, timeZone, dateWithYearFormatter)
        }
    }

    /**
     * Same branching as buildDateTime, but without the year and without the two-zone text.
     */
    fun buildShortDateTime(event: Event): EventTime {
        val timeZone = event.timeZone
        return if (timeZone == null) {
            buildUtcTime(event, shortDateFormatter)
        } else if (event.timezoneMode) {
            buildCurrentZoneTime(event, shortDateFormatter)
        } else {
            buildTimeInZone(event, timeZone, shortDateFormatter)
        }
    }

    private companion object {
        val dateWithYearFormatter = DateTimeFormat.forPattern("EEE dd MMM yyyy")
        val shortDateFormatter = DateTimeFormat.forPattern("EEE dd MMM")
        /**
         * GMT and UTC are separate Joda zones. utcZone serves only to spot UTC labels in
         * resolveZoneName.
         */
        val gmtZone = DateTimeZone.forID(TimeZone.getTimeZone("GMT").id)
        val utcZone = DateTimeZone.forID(TimeZone.getTimeZone("UTC").id)
        val timeFormatter = DateTimeFormat.forPattern("HH:mm")
        val zoneNameFormatter = DateTimeFormat.forPattern("z")
        val zoneOffsetFormatter = DateTimeFormat.forPattern("ZZZ")
        /**
         * Flags labels that are numeric offsets rather than abbreviations.
         */
        val digitRegex = Regex("[0-9]")
        val weekdayFormatter = DateTimeFormat.forPattern("EEEE")
        val monthFormatter = DateTimeFormat.forPattern("MMM")
        val dayOfMonthFormatter = DateTimeFormat.forPattern("d")
    }
}

package uk.co.valroro.feature.post.ui.addpost

import android.content.Context
import android.text.format.DateUtils
import java.time.ZonedDateTime

/**
 * A scheduled post's date and time in the device's locale, e.g. "March 3, 2025, 14:30".
 */
fun formatScheduledDate(context: Context, dateTime: ZonedDateTime): String =
    DateUtils.formatDateTime(
        context,
        dateTime.toInstant().toEpochMilli(),
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_TIME
    )

fun formatScheduleDateTime(context: Context, dateTime: ZonedDateTime): String =
    formatScheduledDate(context, dateTime)

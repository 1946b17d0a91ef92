package uk.co.valroro.lib.date

import android.content.Context
import android.text.format.DateUtils as AndroidDateUtils

object DateUtils {
    /**
     * How long ago [timeMillis] was, e.g. "5 minutes ago" or "Yesterday".
     */
    fun formatRelative(timeMillis: Long, context: Context): CharSequence =
        AndroidDateUtils.getRelativeDateTimeString(
            context,
            timeMillis,
            AndroidDateUtils.MINUTE_IN_MILLIS,
            AndroidDateUtils.WEEK_IN_MILLIS,
            0
        )
}

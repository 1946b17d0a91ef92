/*
 * Turns the activities response into NotificationActivity items, filling in defaults for missing
 * fields and parsing the creation time against two ISO-8601 patterns.
 */
package uk.co.valroro.feature.notification.data

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import uk.co.valroro.feature.notification.domain.NotificationActivity

class ActivitiesConverter @Inject constructor() {

    /**
     * Activities without an id are dropped; a missing title becomes empty and a missing seen flag
     * reads as not seen.
     */
    fun toNotificationActivities(dto: ActivitiesResponseDto): List<NotificationActivity> =
        dto.activities.orEmpty().mapNotNull { activity ->
            NotificationActivity(
                activityId = activity.id ?: return@mapNotNull null,
                title = activity.title.orEmpty(),
                subtitle = activity.subtitle,
                action = activity.action,
                fallbackAction = activity.fallbackAction,
                imageUrl = activity.imageUrl,
                iconUrl = activity.iconUrl,
                seen = activity.seen ?: false,
                createdAt = activity.createdAt?.let(::parseDate),
            )
        }

    /**
     * Tries each pattern in order and keeps the first that parses: a value with milliseconds
     * matches the first, and one without them fails it and falls to the second. When neither
     * parses, createdAt is null.
     */
    private fun parseDate(value: String): Date? =
        ISO_FORMATS.firstNotNullOfOrNull { pattern ->
            try {
                // A fresh formatter is built for each attempt, because SimpleDateFormat holds
                // mutable state and is not thread-safe.
                SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(value)
            } catch (e: ParseException) {
                // A failed pattern gives null, so firstNotNullOfOrNull moves on to the next one.
                null
            }
        }

    private companion object {
        val ISO_FORMATS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")
    }
}

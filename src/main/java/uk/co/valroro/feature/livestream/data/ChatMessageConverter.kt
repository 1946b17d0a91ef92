/*
 * Converts a Gson-decoded chat message into the domain ChatMessage, turning its ISO sent time into
 * epoch milliseconds and dropping entries that lack identifiers.
 */
package uk.co.valroro.feature.livestream.data

import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.livestream.domain.ChatMessage

class ChatMessageConverter @Inject constructor() {

    /**
     * Returns null unless the entry id, the author and the author's id are all present; a missing
     * content becomes an empty message and a missing verified flag becomes false.
     */
    fun toChatMessage(entry: ChatMessageDto): ChatMessage? {
        val author = entry.author
        val content = entry.content.orEmpty()
        var displayName = ""
        var isVerified = false

        // An unparseable date falls back to the current time
        val zonedDateTime = try {
            entry.sentAt?.let { ZonedDateTime.parse(it) }
        } catch (err: DateTimeParseException) {
            Timber.e(err, "Failed to parse date time: $entry")
            ZonedDateTime.now()
        } ?: ZonedDateTime.now()

        // A missing sentAt also takes the current time through the elvis above; for example, a
        // sentAt of 1970-01-01T00:00:01Z gives 1000.
        val sentAt = zonedDateTime.toInstant().toEpochMilli()

        return if (author != null && entry.id != null && author.id != null) {
            displayName = author.displayName ?: displayName
            isVerified = author.verified ?: isVerified

            val id = entry.id
            ChatMessage(
                id = id,
                message = content,
                timeToken = sentAt,
                author = ChatMessage.Author(
                    id = author.id,
                    displayName = displayName,
                    verified = isVerified,
                    avatarUrl = author.avatarUrl
                )
            )
        } else null
    }
}

package uk.co.valroro.feature.message.data

import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber
import uk.co.valroro.feature.account.data.FriendMapper

class ConversationMessageMapper @Inject constructor(
    private val friendMapper: FriendMapper,
) {

    /**
     * Null when the message has no id or no author. A missing conversation id or content becomes
     * empty; a missing or unparseable date becomes the current time.
     */
    fun map(dto: MessageDto): ConversationMessage? {
        val id = dto.id ?: return null
        val author = dto.author ?: return null
        return ConversationMessage(
            id = id,
            conversationId = dto.conversationId.orEmpty(),
            content = dto.content.orEmpty(),
            createdAt = parseDate(dto.createdAt),
            author = friendMapper.mapFriend(author),
        )
    }

    private fun parseDate(value: String?): DateTime =
        try {
            value?.let { DateTime.parse(it) } ?: DateTime.now()
        } catch (e: IllegalArgumentException) {
            Timber.e(e, "Failed to parse date time: $value")
            DateTime.now()
        }
}

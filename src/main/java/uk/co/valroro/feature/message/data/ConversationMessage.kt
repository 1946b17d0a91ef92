package uk.co.valroro.feature.message.data

import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.account.domain.Friend

/**
 * A message of the conversation [conversationId], written by [author] at [createdAt].
 */
data class ConversationMessage(
    override val id: String,
    val conversationId: String,
    val content: String,
    val createdAt: DateTime,
    val author: Friend,
) : WithEntityId

package uk.co.valroro.feature.message.data

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.account.domain.Friend

/**
 * A row of the conversations list: a pending friend request or a conversation.
 */
sealed class ConversationListItem : WithEntityId {

    data class ConversationItem(val conversation: Conversation) : ConversationListItem() {
        override val id: String get() = conversation.id
    }

    data class RequestItem(val friend: Friend) : ConversationListItem() {
        override val id: String get() = friend.id
    }
}

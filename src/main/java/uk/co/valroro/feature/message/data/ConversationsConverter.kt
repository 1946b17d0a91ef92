package uk.co.valroro.feature.message.data

import javax.inject.Inject
import uk.co.valroro.feature.account.data.FriendDto
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.account.domain.FriendRequest

/**
 * Turns the conversation endpoints' responses into domain objects. Entries missing their id are
 * dropped.
 */
class ConversationsConverter @Inject constructor(
    private val friendMapper: FriendMapper,
    private val messageMapper: ConversationMessageMapper,
) {

    /** A page of conversations and the cursor of the next one. */
    class ConversationsWithMeta(
        val conversations: List<Conversation>,
        val cursor: String?,
    )

    fun toFriends(dto: FriendsListResponseDto): List<Friend> =
        dto.friends.orEmpty().map { friendMapper.mapFriend(it) }

    fun toConversationsWithMeta(dto: ConversationsDto): ConversationsWithMeta =
        ConversationsWithMeta(
            conversations = dto.conversations.orEmpty().mapNotNull { toConversation(it) },
            cursor = dto.meta?.cursor,
        )

    fun toConversation(dto: ConversationResponseDto): Conversation? =
        dto.conversation?.let { toConversation(it) }

    private fun toConversation(dto: ConversationDto): Conversation? {
        val id = dto.id ?: return null
        return Conversation(id).apply {
            isRead = dto.unread != true
            title = dto.title.orEmpty()
        }
    }

    fun toMessages(dto: MessagesResponseDto): List<ConversationMessage> =
        dto.messages.mapNotNull { messageMapper.map(it) }

    fun toMessage(dto: MessageDto): ConversationMessage? = messageMapper.map(dto)

    /**
     * The member who sent the request, carrying the request itself so it can be accepted or
     * declined. Null without a sender.
     */
    fun toFriend(dto: FriendRequestDto): Friend? {
        val sender = toFriend(dto.sender) ?: return null
        return sender.copy(
            friendRequest = FriendRequest(
                id = dto.id,
                state = dto.state,
                sender = sender,
                receiver = toFriend(dto.receiver),
            )
        )
    }

    private fun toFriend(user: RequestUserDto?): Friend? {
        val id = user?.id ?: return null
        return friendMapper.mapFriend(FriendDto(id = id, displayName = user.displayName, image = user.image))
    }
}

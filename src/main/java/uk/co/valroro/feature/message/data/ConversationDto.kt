package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName

/**
 * A conversation as the API sends it. A conversation without an id is dropped.
 */
class ConversationDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("unread") val unread: Boolean? = null,
)

/**
 * The single conversation returned when one is created or fetched.
 */
class ConversationResponseDto(
    @SerializedName("conversation") val conversation: ConversationDto? = null,
)

/**
 * A page of conversations with the cursor of the next page.
 */
class ConversationsDto(
    @SerializedName("conversations") val conversations: List<ConversationDto>? = null,
    @SerializedName("meta") val meta: ConversationMetaDto? = null,
)

/**
 * A page of friends with the cursor of the next page.
 */
class FriendsListResponseDto(
    @SerializedName("friends") val friends: List<uk.co.valroro.feature.account.data.FriendDto>? = null,
    @SerializedName("meta") val meta: ConversationMetaDto? = null,
)

/**
 * Body of the call creating a conversation with [recipientIds].
 */
class CreateConversationRequestDto(
    @SerializedName("recipient_ids") val recipientIds: List<Long>,
)

/**
 * Body of the call sending a message with [content].
 */
class CreateMessageParamsDto(
    @SerializedName("content") val content: String,
)

/**
 * A pubnub update of the user's channel announcing a new message; [notification] holds the message.
 */
class UserNewMessageNotificationResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("notification") val notification: MessageDto? = null,
)

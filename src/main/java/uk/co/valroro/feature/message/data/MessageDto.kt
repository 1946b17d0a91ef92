package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.data.FriendDto

/**
 * A chat message as the API sends it. Every key may be missing; ConversationMessageMapper drops
 * messages without an id or an author.
 */
class MessageDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("author") val author: FriendDto? = null,
)

/*
 * Gson shape of a message page: messages array plus conversation metadata.
 */
package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName

class MessagesResponseDto(
    @SerializedName("messages") val messages: Array<MessageDto>,
    @SerializedName("meta") val meta: ConversationMetaDto,
)

/*
 * Gson wrapper for a chat history payload that holds its message list.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

internal data class ChatHistoryResponseDto(
    @SerializedName("livestream_messages")
    val livestreamMessages: List<ChatMessageDto>? = null,
)

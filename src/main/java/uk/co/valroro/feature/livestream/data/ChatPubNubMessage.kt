package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object of chat messages that are passed via PubNub.
 */
internal class ChatPubNubMessage(
    @SerializedName("object")
    val message: List<ChatMessageDto>? = null
)

/*
 * Gson mapping of one chat message as held by history or PubNub payloads; ChatMessageConverter
 * needs id, author and author id to accept it.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

data class ChatMessageDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("livestream_id")
    val livestreamId: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("sent_at")
    val sentAt: String? = null,
    @SerializedName("author")
    val author: AuthorDto? = null,
)

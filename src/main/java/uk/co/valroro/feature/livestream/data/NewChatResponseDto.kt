/*
 * Gson-mapped reply to creating a chat session, exposing only the session id.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

class NewChatResponseDto(

    @SerializedName("chat_session")
    val chatSession: Session? = null
) {

    class Session(

        @SerializedName("id")
        val id: Long? = null
    )

    /**
     * Falls back to 0 when the session or its id is missing.
     */
    fun getChatSessionId() = chatSession?.id ?: 0L
}

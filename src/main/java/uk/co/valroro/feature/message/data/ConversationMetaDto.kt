package uk.co.valroro.feature.message.data

import com.google.gson.annotations.SerializedName

/**
 * Paging meta of the conversation endpoints: the address of the next page, null on the last one.
 */
class ConversationMetaDto(
    @SerializedName("next_page_url") val cursor: String? = null,
)

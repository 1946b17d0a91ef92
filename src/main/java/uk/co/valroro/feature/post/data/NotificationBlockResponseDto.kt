package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

/**
 * Whether the account muted notifications of a post.
 */
class NotificationBlockResponseDto(
    @SerializedName("blocked")
    val blocked: Boolean = false,
)

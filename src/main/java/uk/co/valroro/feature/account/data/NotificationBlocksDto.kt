/*
 * Gson classes for reading and updating notification blocks; the response and the request both
 * wrap the same six flags under notification_blocks. Every constructor parameter has a default, so
 * Kotlin generates a no-argument constructor and a flag missing from the JSON reads as false,
 * meaning not blocked.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

/**
 * One flag per notification category; true means the category is blocked.
 */
class NotificationBlocksDto(
    @SerializedName("comments")
    val commentsBlocked: Boolean = false,
    @SerializedName("likes")
    val likesBlocked: Boolean = false,
    @SerializedName("mentions")
    val mentionsBlocked: Boolean = false,
    @SerializedName("messages")
    val messagesBlocked: Boolean = false,
    @SerializedName("posts")
    val postsBlocked: Boolean = false,
    @SerializedName("events")
    val eventsBlocked: Boolean = false
)

class NotificationBlocksResponseDto(
    @SerializedName("notification_blocks")
    val blocks: NotificationBlocksDto
)

class NotificationBlocksRequestDto(
    @SerializedName("notification_blocks")
    val blocks: NotificationBlocksDto
)

package uk.co.valroro.feature.post.domain

import java.time.ZonedDateTime

/**
 * Values of an edited post. [postId] must be set before the edit is sent.
 */
data class UpdatePostOptions(
    val postId: String? = null,
    val content: CharSequence? = null,
    val externalUrl: String? = null,
    val scheduledAt: ZonedDateTime? = null,
    val gifIds: List<String>? = null,
    val images: List<String>? = null,
    val videos: List<String>? = null,
    val attachments: List<CreatePostOptions.Attachment>? = null,
    val mentions: List<String> = emptyList(),
    override val subscriberOnly: Boolean? = null,
    override val sharingDisabled: Boolean? = null,
) : GroupAdminOptions

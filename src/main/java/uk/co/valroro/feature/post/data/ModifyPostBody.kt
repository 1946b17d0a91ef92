/*
 * Turns the domain create and update options into one request body that Gson writes as JSON for
 * the post endpoints. The nested Mapper does the conversion. mapCreateOptions copies every option.
 * mapUpdateOptions leaves groupKey and liveStreamId unset, so an edit body never carries them.
 * Both mappers turn content into text, format the schedule time, and reduce each attachment to its
 * url and file name.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import uk.co.valroro.feature.post.domain.CreatePostOptions
import uk.co.valroro.feature.post.domain.UpdatePostOptions

/**
 * Body of a post creation or edit. Null fields are left out of the JSON.
 */
data class ModifyPostBody(
    @SerializedName("group_key")
    val groupKey: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("external_url")
    val externalUrl: String? = null,
    @SerializedName("scheduled_at")
    val scheduledAt: String? = null,
    @SerializedName("gif_ids")
    val gifIds: List<String>? = null,
    @SerializedName("images")
    val images: List<String>? = null,
    @SerializedName("videos")
    val videos: List<String>? = null,
    @SerializedName("attachments")
    val attachments: List<AttachmentBody>? = null,
    @SerializedName("livestream_id")
    val liveStreamId: String? = null,
    @SerializedName("mentions")
    val mentions: List<String>? = null,
    @SerializedName("subscriber_only")
    val subscriberOnly: Boolean? = null,
    @SerializedName("sharing_disabled")
    val sharingDisabled: Boolean? = null,
) {
    /**
     * An attachment as it is sent: the content type is not part of it, and both fields must be
     * present.
     */
    data class AttachmentBody(
        @SerializedName("url")
        val url: String,
        @SerializedName("file_name")
        val fileName: String,
    )

    class Mapper @Inject constructor() {

        /**
         * ISO_OFFSET_DATE_TIME needs an offset in the value, so a 09:30 time at UTC+1 formats with
         * T09:30:00+01:00. A null attachment list stays null and is left out of the body, while an
         * empty list maps to an empty list and is sent.
         */
        fun mapCreateOptions(options: CreatePostOptions): ModifyPostBody =
            ModifyPostBody(
                groupKey = options.groupKey,
                content = options.content?.toString(),
                externalUrl = options.externalUrl,
                scheduledAt = options.scheduledAt?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                gifIds = options.gifIds,
                images = options.images,
                videos = options.videos,
                attachments = options.attachments?.map { AttachmentBody(it.url, it.fileName) },
                liveStreamId = options.liveStreamId,
                mentions = options.mentions,
                subscriberOnly = options.subscriberOnly,
                sharingDisabled = options.sharingDisabled,
            )

        /**
         * Same mapping as mapCreateOptions, minus the group and the livestream.
         */
        fun mapUpdateOptions(options: UpdatePostOptions): ModifyPostBody =
            ModifyPostBody(
                content = options.content?.toString(),
                externalUrl = options.externalUrl,
                scheduledAt = options.scheduledAt?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                gifIds = options.gifIds,
                images = options.images,
                videos = options.videos,
                attachments = options.attachments?.map { AttachmentBody(it.url, it.fileName) },
                mentions = options.mentions,
                subscriberOnly = options.subscriberOnly,
                sharingDisabled = options.sharingDisabled,
            )
    }
}

/*
 * Builds the parameters for a create-post request from an immutable options value and a factory
 * that fills in its media fields. withAttachmentPreviews sets the GIF ids and the live stream id
 * from the preview items. withUploadStatuses sorts upload results by MIME type into images, videos
 * and document attachments, applies the previews first, then overlays the sorted lists. Every step
 * returns a copy, so the options passed in are never modified.
 */
package uk.co.valroro.feature.post.domain

import java.time.ZonedDateTime
import javax.inject.Inject
import uk.co.valroro.feature.attachment.ui.AttachmentPreviewItem
import uk.co.valroro.feature.upload.domain.UploadFileStatus

/**
 * ## CreatePostOptions
 *
 * [CreatePostOptions] 投稿作成リクエストで使用する値をラップしたパラメーター値モデルです。
 *
 * [受信可能な値][GroupAdminOptions]
 * - [subscriberOnly] 有料会員限定投稿 : bool
 * - [sharingDisabled] シェア禁止 : bool
 */
data class CreatePostOptions(
    val groupKey: String,
    val content: CharSequence? = null,
    val externalUrl: String? = null,
    val scheduledAt: ZonedDateTime? = null,
    val gifIds: List<String>? = null,
    val images: List<String>? = null,
    val videos: List<String>? = null,
    val attachments: List<Attachment>? = null,
    val liveStreamId: String? = null,
    val mentions: List<String> = emptyList(),
    override val subscriberOnly: Boolean? = null,
    override val sharingDisabled: Boolean? = null,
) : GroupAdminOptions {
    /**
     * ## CreatePostOptions.Attachment
     *
     * [Attachment] 添付ファイルのうち、ドキュメントの MIME タイプを持つファイルのモデルです。
     */
    data class Attachment(
        val url: String,
        val fileName: String,
    )

    /**
     * ## CreatePostOptions.Factory
     *
     * [AttachmentPreviewItem] やアップロード結果の値を [CreatePostOptions] に適用させるクラスです。
     */
    class Factory @Inject constructor() {

        fun withAttachmentPreviews(
            options: CreatePostOptions,
            attachments: List<AttachmentPreviewItem>
        ): CreatePostOptions {
            // Non-GIF previews are skipped, and an empty GIF list becomes null rather than an
            // empty list. Only the first live stream preview supplies liveStreamId; with none,
            // liveStreamId is set to null and any earlier value is overwritten.
            return options.copy(
                gifIds = attachments.mapNotNull { (it as? AttachmentPreviewItem.Gif)?.id }.takeIf { it.isNotEmpty() },
                liveStreamId = attachments.firstOrNull { it is AttachmentPreviewItem.LiveStream }?.let { (it as AttachmentPreviewItem.LiveStream).streamId },
            )
        }

        /**
         * The preview list is passed through to withAttachmentPreviews, while the statuses alone
         * decide the images, videos and document attachments.
         */
        fun withUploadStatuses(
            options: CreatePostOptions,
            attachments: List<AttachmentPreviewItem>,
            statuses: UploadFileStatus.Batch
        ): CreatePostOptions {
            val videos = mutableListOf<String>()
            val images = mutableListOf<String>()
            val fileAttachments = mutableListOf<Attachment>()

            // Only the values of the statuses map are read; its keys play no part.
            statuses.statuses.values.forEach { status ->
                val mimeType = status.file.mimeType
                // Files with a null MIME type, or a type that matches no branch, are dropped. For
                // example, "image/png" goes to images, "application/pdf" to attachments, and
                // "audio/mpeg" nowhere.
                when {
                    mimeType?.startsWith("image/") == true -> images.add(status.url)
                    mimeType?.startsWith("video/") == true -> videos.add(status.url)
                    // The name joins filename and extension with a dot, so "report" and "pdf" give
                    // "report.pdf"; an empty extension leaves the bare filename.
                    DOCUMENT_MIME_TYPES.contains(mimeType) -> fileAttachments.add(
                        Attachment(status.url, status.file.run { if (extension.isEmpty()) filename else "$filename.$extension" })
                    )
                }
            }

            // Unlike gifIds, these three lists are set even when empty, so images, videos and
            // attachments are never null in the result.
            return withAttachmentPreviews(
                options,
                attachments = attachments,
            ).copy(
                images = images,
                videos = videos,
                attachments = fileAttachments
            )
        }
    }

    /**
     * contains compares whole strings, so a type with parameters such as "text/plain;
     * charset=utf-8" does not match.
     */
    companion object {
        // ドキュメントとして添付可能な MIME タイプ
        val DOCUMENT_MIME_TYPES = arrayOf(
            "application/rtf",
            "application/pdf",
            "text/csv",
            "text/plain",
            "application/epub+zip",
            "application/vnd.oasis.opendocument.text",
            "application/vnd.oasis.opendocument.spreadsheet",
            "application/vnd.oasis.opendocument.presentation",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        )
    }
}

/*
 * Reads an attachment from JSON. Its Mapper turns it into the domain PostAttachment, with
 * contentType becoming mimeType and fileName becoming name.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.feature.post.domain.PostAttachment

class PostAttachmentDto(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("file_name")
    val fileName: String? = null,
    @SerializedName("content_type")
    val contentType: String? = null,
) {
    class Mapper @Inject constructor() {

        /**
         * An attachment without a url is dropped; a missing name or type becomes empty.
         */
        fun toAttachment(dto: PostAttachmentDto): PostAttachment? =
            dto.url?.let { url ->
                PostAttachment(url = url, name = dto.fileName.orEmpty(), mimeType = dto.contentType.orEmpty())
            }
    }
}

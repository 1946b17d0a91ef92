/*
 * Reads a share link reply, whose url, title, text and social text are all optional and are
 * reached through data.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class PostShareLinkResponseDto(
    @SerializedName("share_link")
    val shareLink: ShareLinkDto,
) {
    val data: ShareLinkDto
        get() = shareLink

    /**
     * Each field stays null when its key is absent.
     */
    class ShareLinkDto(
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("social")
        val social: String? = null,
    )
}

package uk.co.valroro.feature.comment.data

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import uk.co.valroro.feature.account.data.FriendDto
import uk.co.valroro.feature.account.domain.Badge
import uk.co.valroro.feature.sticker.data.StickerDto

/**
 * One comment or reply as the server sends it. [liked] and [badges] are not in the payload: they
 * are filled afterwards by [SetCommentMetadata].
 */
data class CommentDto(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("parent_id")
    val parentId: String? = null,
    @SerializedName("body")
    val text: String? = null,
    @SerializedName("created_at")
    val createdAt: DateTime = DateTime(0L),
    @SerializedName("author")
    val author: FriendDto? = null,
    @SerializedName("likes_count")
    val likesCount: Int? = null,
    @SerializedName("replies_count")
    val repliesCount: Int? = null,
    @SerializedName("images")
    val images: List<String>? = null,
    @SerializedName("gif_url")
    val gifUrl: String? = null,
    @SerializedName("sticker")
    val sticker: StickerDto? = null,
    @Transient
    var liked: Boolean = false,
    @Transient
    var badges: List<Badge>? = null,
)

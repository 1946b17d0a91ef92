/*
 * Gson reads a post from JSON into nullable properties, one per key, with nested DTOs for the
 * author, media, poll, group and links. The two fields liked and bookmarkText are transient, so
 * Gson neither reads nor writes them, and they hold whatever later code assigns. The no-argument
 * getters return the properties unchanged, some under other names, for callers that use method
 * syntax. The class also serves as PlanRestrictions through planRestrictions.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import uk.co.valroro.feature.account.data.FriendDto
import uk.co.valroro.feature.button.data.ActionButtonDto
import uk.co.valroro.feature.hashtag.data.HashtagIndicesDto
import uk.co.valroro.feature.image.data.ImageDto
import uk.co.valroro.feature.link.data.ExternalLinkDto
import uk.co.valroro.feature.mention.data.MentionIndicesDto
import uk.co.valroro.feature.paywall.data.PlanRestrictionDto
import uk.co.valroro.feature.paywall.data.PlanRestrictions
import uk.co.valroro.feature.poll.data.PollDto
import uk.co.valroro.feature.video.data.VideoDto

/**
 * A post as the API sends it. [liked] and [bookmarkText] are not part of the payload: they are set
 * afterwards from the account's likes and bookmarks (see WallPostsSetMetadata).
 */
class PostDto(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("edited")
    val edited: Boolean? = null,
    @SerializedName("published_at")
    val publishedAt: DateTime? = null,
    @SerializedName("scheduled_at")
    val scheduledAt: String? = null,
    @SerializedName("public_url")
    val publicUrl: String? = null,
    @SerializedName("shareable")
    val shareable: Boolean? = null,
    @SerializedName("share_links_count")
    val shareLinksCount: Int? = null,
    @SerializedName("commentable")
    val commentable: Boolean? = null,
    @SerializedName("comments_count")
    val commentsCount: Int? = null,
    @SerializedName("likeable")
    val likeable: Boolean? = null,
    @SerializedName("likes_count")
    val likedCount: Int? = null,
    @SerializedName("reportable")
    val reportable: Boolean? = null,
    @SerializedName("exclusive")
    val exclusive: Boolean? = null,
    @SerializedName("wall_name")
    val wallName: String? = null,
    @SerializedName("pinned")
    val pinned: Boolean? = null,
    @SerializedName("hashtag_indices")
    val hashtagIndices: List<HashtagIndicesDto>? = null,
    @SerializedName("mention_indices")
    val mentionIndices: List<MentionIndicesDto>? = null,
    @SerializedName("author")
    var author: FriendDto? = null,
    @SerializedName("button")
    val button: ActionButtonDto? = null,
    @SerializedName("external_links")
    val links: List<ExternalLinkDto>? = null,
    @SerializedName("image_link")
    val imageLink: LinkDto? = null,
    @SerializedName("images")
    val images: List<ImageDto>? = null,
    @SerializedName("gifs")
    val gifs: List<GifDto>? = null,
    @SerializedName("videos")
    val videos: List<VideoDto>? = null,
    @SerializedName("poll")
    val poll: PollDto? = null,
    @SerializedName("group")
    val group: GroupDto? = null,
    @SerializedName("attachments")
    val attachments: List<PostAttachmentDto>? = null,
    @SerializedName("plan_restrictions")
    override val planRestrictions: List<PlanRestrictionDto?>? = null,
) : PlanRestrictions {
    // Kotlin @Transient becomes the JVM transient modifier, which Gson skips by default. A liked
    // key in the JSON would be ignored, and the field stays null until something assigns it.
    @Transient
    var liked: Boolean? = null

    // Id of the account's bookmark of this post, null when not bookmarked
    @Transient
    var bookmarkText: String? = null

    // Each getter below returns its property as is; only the renamed ones are noted.
    fun id() = id
    fun content() = content
    fun edited() = edited
    fun publishedAt() = publishedAt
    // Returns the raw scheduled_at text; unlike publishedAt, it is not parsed into a date type.
    fun scheduledTime() = scheduledAt
    fun publicUrl() = publicUrl
    fun shareable() = shareable
    fun shareLinksCount() = shareLinksCount
    fun commentable() = commentable
    fun commentsCount() = commentsCount
    fun likeable() = likeable
    fun likedCount() = likedCount
    fun reportable() = reportable
    // Stays null until assigned, so it can differ from an explicit false.
    fun liked() = liked
    // Exposes bookmarkText under the name bookmarkId.
    fun bookmarkId() = bookmarkText
    fun exclusive() = exclusive
    fun wallName() = wallName
    fun pinned() = pinned
    fun hashtagIndices() = hashtagIndices
    fun mentionIndices() = mentionIndices
    // Returns author, which is a var and can be replaced after parsing.
    fun friend() = author
    fun button() = button
    fun links() = links
    // Returns imageLink, the parsed image_link object.
    fun linkDto() = imageLink
    fun images() = images
    fun gifs() = gifs
    fun videos() = videos
    fun poll() = poll
    fun group() = group
    fun attachments() = attachments

    /**
     * Where tapping the post's image leads; [link] is null when the image opens as media.
     */
    class LinkDto(
        @SerializedName("link")
        val link: Target? = null,
    ) {
        fun link() = link

        /**
         * Where the image tap leads: a url plus whether it may be shared, both optional.
         */
        class Target(
            @SerializedName("url")
            val url: String? = null,
            @SerializedName("shareable")
            val shareable: Boolean? = null,
        ) {
            /**
             * Plain getters for the target's url and its shareable flag.
             */
            fun url() = url
            fun shareable() = shareable
        }
    }

    // One GIF: its id and the image to show.
    class GifDto(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("image")
        val image: ImageDto? = null,
    ) {
        /**
         * Both getters return the parsed values, which are null when the keys were missing.
         */
        fun id() = id
        fun image() = image
    }

    /**
     * The group the post was published to.
     */
    class GroupDto(
        @SerializedName("key")
        val key: String? = null,
        @SerializedName("name")
        val name: String? = null,
    ) {
        /**
         * Only name has a getter; key is read through the property.
         */
        fun name() = name
    }
}

package uk.co.valroro.feature.post.domain

import java.time.ZonedDateTime
import org.joda.time.DateTime
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.button.domain.ActionButton
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.hashtag.domain.HashtagIndices
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.domain.ImageVersion
import uk.co.valroro.feature.link.domain.ExternalLink
import uk.co.valroro.feature.mention.domain.MentionIndices
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan
import uk.co.valroro.feature.poll.domain.Poll

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including isLoading
 * and requiredPlans, so two posts with the same id but different loading state are not equal.
 * Defaults describe a post that can be liked and commented on but not shared, reported or pinned.
 */
data class Post(
  override val id: String,
  private val wall: String? = null,
  private val exclusive: Boolean = false,
  private val publishedAt: DateTime? = null,
  private val publicUrl: String? = null,
  private val liked: Boolean = false,
  private val likeable: Boolean = true,
  private val likedCount: Int = 0,
  private val commentable: Boolean = true,
  private val commentsCount: Int = 0,
  private val shareable: Boolean = false,
  private val shareLinksCount: Int = 0,
  private val reportable: Boolean = false,
  private val pinned: Boolean = false,
  private val bookmarkId: String? = null,
  private val sponsored: Boolean = false,
  private val content: CharSequence? = null,
  private val edited: Boolean = false,
  private val hashtagIndices: List<HashtagIndices> = emptyList(),
  private val mentionIndices: List<MentionIndices> = emptyList(),
  private val author: Friend? = null,
  private val buttons: List<ActionButton> = emptyList(),
  private val links: List<ExternalLink> = emptyList(),
  private val imageLink: ImageLink? = null,
  private val media: List<PostMedia> = emptyList(),
  private val poll: Poll? = null,
  private val isLoading: Boolean = false,
  private val requiredPlans: List<SubscriptionPlan> = emptyList(),
  private val scheduledAt: ZonedDateTime? = null,
  private val groupName: String? = null,
  private val attachments: List<PostAttachment> = emptyList(),
  private val topComment: Comment? = null,
) : WithEntityId, Bookmark {

  /**
   * Many getters below are aliases of the same property, such as isExclusive and
   * isExclusiveContent, or getAttachments and getAttachmentList.
   */
  fun isExclusive() = exclusive
  fun getGroupName() = groupName
  val groupKey: String? get() = wall
  fun getAttachments() = attachments
  fun getPublishedAt() = publishedAt
  fun getPublicUrl() = publicUrl
  fun isLiked() = liked
  fun isLikeable() = likeable
  fun getLikedCount() = likedCount
  fun isCommentable() = commentable
  fun getAttachmentList() = attachments
  fun getAuthor() = author
  fun getBookmarkId() = bookmarkId
  fun getButtons() = buttons
  fun canComment() = commentable
  fun getCommentsCount() = commentsCount
  fun getContent() = content
  fun isEdited() = edited
  fun isExclusiveContent() = exclusive
  // 4:5 when any media item is a GIF, otherwise 4:3
  fun getAspectRatio(): Pair<Int, Int> = if (media.any { it is PostMedia.Gif }) resizePolicy2 else resizePolicy

  fun getGroupNameValue() = groupName
  fun getHashtagIndices() = hashtagIndices
  fun getImageLink() = imageLink
  fun isLikeableState() = likeable
  fun hasLiked() = liked
  fun getLikeCount() = likedCount
  fun getLinks() = links
  fun getEntityId() = id
  fun getMedia() = media
  fun getMentionIndices() = mentionIndices
  fun isPinned() = pinned
  fun getCommentsTotal() = commentsCount
  fun getPoll() = poll
  fun isShareable() = shareable
  fun getPublicLink() = publicUrl
  fun getShareLinksCount() = shareLinksCount
  fun getPublishedDate() = publishedAt
  fun isReportable() = reportable
  fun isReportableState() = reportable
  fun isPinnedFlag() = pinned
  fun getRequiredPlans() = requiredPlans
  fun getBookmarkKey() = bookmarkId
  fun getScheduledAt() = scheduledAt
  fun isSponsored() = sponsored
  fun getShareLinksTotal() = shareLinksCount
  fun getContentSequence() = content
  fun canShare() = shareable
  fun isEditedFlag() = edited
  fun isSponsoredFlag() = sponsored
  fun getHashtagIndexList() = hashtagIndices
  /**
   * This is false for an empty requiredPlans list, which is also the default.
   */
  fun hasRequiredPlans() = requiredPlans.isNotEmpty()
  fun getWall() = wall
  fun getWallName() = wall
  fun getMentionIndexList() = mentionIndices
  fun hasBookmarkId() = bookmarkId != null
  fun getFriend() = author
  fun isLoading() = isLoading
  fun getButtonList() = buttons
  fun hasScheduledAt() = scheduledAt != null
  fun getLinkList() = links
  // Picks the image version with the highest key across all media (videos count as 0);
  // null when no media yields a version
  fun getLargestImageVersion(): ImageVersion? {
    // toMap keeps the last entry for a repeated key, so every video shares key 0 and only the last
    // video can win. Gif and Image items whose version is null are dropped before the map is
    // built.
    val versions = media.map {
      when (it) {
        is PostMedia.Gif -> it.image()?.largestVersion()?.let { version -> version.width to version }
        is PostMedia.Image -> it.image().largestVersion()?.let { version -> version.width to version }
        is PostMedia.Video -> 0 to it.video().toImage().largestVersion()
      }
    }.filterNotNull().toMap()
    // When several media share the top key, this returns the one that came last in media.
    return versions.keys.maxOrNull()?.let { versions[it] }
  }
  fun getImage() = imageLink
  fun getMediaList() = media
  fun getPollItem() = poll
  fun isLoadingState() = isLoading
  fun getPlanList() = requiredPlans
  fun getScheduledTime() = scheduledAt

  /**
   * Tapping the card does not open the details screen while the post's media is still
   * processing: there is nothing to show there yet.
   */
  val isDetailsDisabled: Boolean get() = isLoading

  // Moderating unpublishes the post, so only a post that is already out (not scheduled) can be
  // moderated.
  fun canBeModerated() = scheduledAt == null

  // After a post action, the success message is shown only when the refreshed post is open to
  // the user: not locked behind a plan and not still processing.
  fun shouldNotify() = !hasRequiredPlans() && !isLoading

  companion object {
    /**
     * Each pair is width to height and is shared by every Post instance.
     */
    private val resizePolicy = 4 to 3
    private val resizePolicy2 = 4 to 5
  }
}

// The version of the image with the most pixels, null when it has none
private fun Image.largestVersion(): ImageVersion? = versionList.maxByOrNull { it.width * it.height }

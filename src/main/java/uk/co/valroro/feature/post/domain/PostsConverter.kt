/*
 * Turns post DTOs from the network layer into domain Post objects and pages of them, filling
 * absent fields with fixed defaults. toPostPage sends each DTO through toPost and pairs the
 * resulting list with mapped pagination meta. toPost hands sub-objects to the injected mappers and
 * uses two private DTO extensions: one gathers images, gifs and videos into a single media list,
 * and one flags the post as still loading. The paywall is passed unchanged to the subscription
 * lookup for every post.
 */
package uk.co.valroro.feature.post.domain

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import javax.inject.Inject

import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.button.data.ActionButtonMapper
import uk.co.valroro.feature.hashtag.data.HashtagIndicesMapper
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.link.data.ExternalLinkMapper
import uk.co.valroro.feature.mention.data.MentionIndicesMapper
import uk.co.valroro.feature.paywall.data.GetRequiredSubscription
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.poll.data.PollMapper
import uk.co.valroro.feature.post.data.PostAttachmentDto
import uk.co.valroro.feature.post.data.PostDto
import uk.co.valroro.feature.post.data.PostsResponseDto
import uk.co.valroro.feature.video.data.VideoMapper
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pagination.domain.Page

/**
 * Keeps no state besides the injected mappers, so one instance can convert any number of posts in
 * any order.
 */
class PostsConverter @Inject constructor(
    private val getRequiredSubscription: GetRequiredSubscription,
    private val imageMapper: ImageMapper,
    private val hashtagIndicesMapper: HashtagIndicesMapper,
    private val externalLinkMapper: ExternalLinkMapper,
    private val actionButtonMapper: ActionButtonMapper,
    private val friendMapper: FriendMapper,
    private val attachmentMapper: PostAttachmentDto.Mapper,
    private val metaMapper: MetaDto.Mapper,
    private val mentionIndicesMapper: MentionIndicesMapper,
    private val pollMapper: PollMapper,
    private val videoMapper: VideoMapper
) {
    private fun PostDto.buildMedia(): List<PostMedia> {
        // The result always lists all images first, then gifs, then videos, whatever their order
        // in the DTO.
        return mutableListOf<PostMedia>().apply {
            addAll(images().orEmpty().map {
                val image = imageMapper.toImage(it)
                PostMedia.Image(image.id, image)
            })
            // A gif whose image is null is dropped instead of being kept without a picture, and
            // its id becomes text through string templating.
            addAll(gifs().orEmpty().mapNotNull {
                PostMedia.Gif("${it.id()}", it.image()?.let { imageDto -> imageMapper.toImage(imageDto) } ?: return@mapNotNull null)
            })

            addAll(videos().orEmpty().mapNotNull {
                val id = it.id()
                val video = videoMapper.mapVideo(it)
                // A video is kept only when both its id and its mapped video are non-null.
                if (id != null && video != null) PostMedia.Video(id.toString(), video) else null
            })
        }
    }

    // True when any kind of media is present but its first entry has no usable versions yet
    private fun PostDto.hasMediaWithoutVersions(): Boolean {
        val images = images().orEmpty()
        val videos = videos().orEmpty()
        val gifs = gifs().orEmpty()
        return when {
            // Only the last item of each list is checked, so images with versions on the first
            // item and none on the last give true; any one matching branch returns true.
            images.isNotEmpty() && images.last().versions.isNullOrEmpty() -> true
            videos.isNotEmpty() && videos.last().versions()?.url() == null -> true
            gifs.isNotEmpty() && gifs.last().image()?.versions.isNullOrEmpty() -> true
            else -> false
        }
    }

    fun toPost(post: PostDto, paywall: Paywall): Post {
        // Author is null when the DTO carries no friend.
        val friend = post.friend()?.let(friendMapper::mapFriend)
        // Missing flags default to true for commenting, liking and reporting, but to false for
        // sharing, liked state, exclusivity and pinning; missing counts become 0.
        return Post(
            id = "${post.id()}",
            content = post.content().orEmpty(),
            edited = post.edited() == true,
            publishedAt = post.publishedAt(),
            publicUrl = post.publicUrl().orEmpty(),
            shareable = post.shareable() ?: false,
            commentable = post.commentable() ?: true,
            shareLinksCount = post.shareLinksCount() ?: 0,
            likeable = post.likeable() ?: true,
            commentsCount = post.commentsCount() ?: 0,
            reportable = post.reportable() ?: true,
            likedCount = post.likedCount() ?: 0,
            liked = post.liked() ?: false,
            bookmarkId = post.bookmarkId(),
            exclusive = post.exclusive() ?: false,
            wall = post.wallName(),
            pinned = post.pinned() ?: false,
            hashtagIndices = post.hashtagIndices().orEmpty().mapNotNull(hashtagIndicesMapper::fromDto),
            mentionIndices = post.mentionIndices().orEmpty().mapNotNull(mentionIndicesMapper::toMentionIndices),
            author = friend,
            buttons = listOfNotNull(post.button()?.let(actionButtonMapper::toActionButton)),
            links = post.links()?.map { externalLinkMapper.toExternalLink(it) } ?: emptyList(),
            imageLink = post.linkDto()?.link()?.let { ImageLink(url = it.url() ?: return@let null, it.shareable() == true) },
            media = post.buildMedia(),
            poll = pollMapper.toPoll(post.poll()),
            isLoading = post.hasMediaWithoutVersions(),
            requiredPlans = getRequiredSubscription.getRequiredPlans(paywall, post),
            scheduledAt = post.scheduledTime()
                ?.let {
                    // A scheduled time that cannot be parsed becomes null instead of failing the
                    // whole conversion; a parsed one keeps its instant but moves to the device
                    // zone, so 10:00Z on a UTC+1 device becomes 11:00+01:00.
                    try {
                        ZonedDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME)
                    } catch (e: DateTimeParseException) {
                        null
                    }
                }
                ?.withZoneSameInstant(ZoneId.systemDefault()),
            groupName = post.group()?.name(),
            attachments = post.attachments().orEmpty().mapNotNull { attachmentMapper.toAttachment(it) },
        )
    }

    fun toPostPage(responses: PostsResponseDto, paywall: Paywall): Page<Post> {
        // A missing posts list gives an empty page instead of an error, and the meta is still
        // mapped.
        val posts = responses.posts().orEmpty().map { postDto ->
            toPost(postDto, paywall)
        }
        return Page(
            posts,
            metaMapper.toPaginationMeta(responses.meta())
        )
    }
}

/*
 * Builds domain Comments from the server's comment DTOs, filling absent text, counts, badges and
 * images with empty or zero values. It also builds the request body for a new or edited comment,
 * and the domain Report from a report DTO. convert decides the reply flag itself, while a direct
 * toComment call takes it from the caller.
 */
package uk.co.valroro.feature.comment.data

import javax.inject.Inject
import uk.co.valroro.feature.account.data.FriendMapper
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.domain.CreateCommentRequest
import uk.co.valroro.feature.post.data.ReportDto
import uk.co.valroro.feature.post.domain.Report
import uk.co.valroro.feature.sticker.data.StickersConverter

/**
 * Maps comment DTOs to domain comments and requests to their bodies.
 */
class CommentsConverter @Inject constructor(
    private val friendMapper: FriendMapper,
    private val stickersConverter: StickersConverter,
) {

    /**
     * Holds only the comments; the meta cursor of the response is not carried over.
     */
    class Page(val comments: List<Comment>)

    /**
     * A comment is a reply when it has a parent.
     */
    fun convert(response: CommentsResponseDto): Page =
        Page(response.comments.map { toComment(it, it.parentId != null) })

    /**
     * images lists the photo addresses, then the GIF address, then the address of the sticker's
     * preferred default image, skipping any that is null; for example, two photos and a GIF give
     * three entries.
     */
    fun toComment(dto: CommentDto, isReply: Boolean): Comment =
        Comment(
            id = dto.id.toString(),
            details = Comment.Details(
                text = dto.text.orEmpty(),
                author = dto.author?.let(friendMapper::mapFriend),
                createdAt = dto.createdAt,
                likesCount = dto.likesCount ?: 0,
                repliesCount = dto.repliesCount ?: 0,
                isLiked = dto.liked,
                isReply = isReply,
                parentId = dto.parentId,
                badges = dto.badges.orEmpty(),
                images = dto.images.orEmpty() + listOfNotNull(dto.gifUrl, dto.sticker?.let(stickersConverter::toSticker)?.preferredImage?.defaultVersion?.url),
            )
        )

    /**
     * Empty image, video and mention lists are set to null rather than sent as empty lists; text,
     * GIF and sticker are passed as they are.
     */
    fun toDto(request: CreateCommentRequest): CreateCommentRequestDto =
        CreateCommentRequestDto(
            text = request.text,
            imageIds = request.imageIds.takeIf { it.isNotEmpty() },
            videoIds = request.videoIds.takeIf { it.isNotEmpty() },
            gifUrl = request.gifUrl,
            mentions = request.mentions.takeIf { it.isNotEmpty() },
            stickerId = request.stickerId,
        )

    /**
     * Copies each field of the report DTO across one to one.
     */
    fun toReport(dto: ReportDto): Report =
        Report(
            id = dto.id,
            authorId = dto.authorId,
            reportableType = dto.reportableType,
            reportableId = dto.reportableId,
            reason = dto.reason,
        )
}

/*
 * Fetches, creates, edits, reports, likes and deletes comments and replies through a Retrofit
 * comments service, returning RxJava Singles and Completables. Every list or single-comment
 * response passes through SetCommentMetadata before it is converted, so likes and badge data are
 * filled in first. Paged results become CommentsElementsResponse objects, and each neighbouring
 * page is fetched once only to count its comments. Opening a thread at one comment or reply fills
 * a mutable CommentHighlight in order: a descending page from the anchor's timestamp, then an
 * ascending page, each step setting cursors and counts on the same instance. PubNub channel events
 * trigger a reload of a single comment.
 */
package uk.co.valroro.feature.comment.domain

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.joda.time.DateTime
import retrofit2.Retrofit
import uk.co.valroro.feature.account.domain.FriendRequestsRepository
import uk.co.valroro.feature.comment.data.CommentResponseDto
import uk.co.valroro.feature.comment.data.CommentsConverter
import uk.co.valroro.feature.comment.data.CommentsResponseDto
import uk.co.valroro.feature.comment.data.CommentsServiceRetrofit
import uk.co.valroro.feature.comment.data.ReportCommentRequestDto
import uk.co.valroro.feature.comment.data.ReportCommentResponseDto
import uk.co.valroro.feature.comment.data.SetCommentMetadata
import uk.co.valroro.feature.post.domain.Report
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pubnub.PubNubClient
import javax.inject.Inject
import javax.inject.Provider

/**
 * Holds no paging state of its own; cursors and counts travel in the returned responses or in the
 * CommentHighlight passed along one call chain.
 */
class CommentsRepository @Inject constructor(
    private val retrofit: Provider<Retrofit>,
    private val pubNubClient: PubNubClient,
    private val friendRequestsRepository: FriendRequestsRepository,
    private val commentsConverter: CommentsConverter,
    private val setCommentLikesBadges: SetCommentMetadata
) {
    /**
     * Builds a new service from the provider's current Retrofit on each call, so every request
     * goes through whatever Retrofit instance the provider gives at that moment.
     */
    private fun createCommentsService(): CommentsServiceRetrofit = retrofit.get().create(CommentsServiceRetrofit::class.java)

    /**
     * First page of a post's comments: no cursor, 10 items, newest first; previousPage is null and
     * previousPageCount is 0 because nothing comes before the first page.
     */
    fun getComments(postId: String): Single<CommentsElementsResponse> =
        createCommentsService()
            .getComments("posts", postId, null, 10, "desc")
            .appendCommentsMeta()
            .mapToElementsResponse(null, 0)

    /**
     * Fetches up to 10 comments created before the anchor's timestamp, newest first, and adds them
     * to the highlight. It then stores meta.next as nextPage and counts the comments on that next
     * page.
     */
    private fun loadComments(postId: String, highlight: CommentHighlight): Single<CommentHighlight> {
        // A null createdAt sends no cursor, so the listing starts from the newest comment.
        return createCommentsService()
            .getComments("posts", postId, highlight.createdAt?.toString(), 10, "desc")
            .appendCommentsMeta()
            .map { highlight.appendNextComments(it) }
            .flatMap { it.nextPageFromCursor(createCommentsService()) }
    }

    /**
     * Same as loadComments but over the replies of commentId; the page found through meta.next
     * becomes nextPage.
     */
    private fun loadRepliesDesc(commentId: String, highlight: CommentHighlight): Single<CommentHighlight> {
        return createCommentsService()
            .getReplies(commentId, highlight.createdAt?.toString(), 10, "desc")
            .appendCommentsMeta()
            .map { highlight.appendNextReplies(it) }
            .flatMap { it.nextPageFromHighlight(createCommentsService()) }
    }

    /**
     * Reads replies in ascending order from the anchor, so they are the newer side of the thread;
     * here meta.next is stored as previousPage, not nextPage.
     */
    private fun loadRepliesAsc(commentId: String, replyHighlight: CommentHighlight): Single<CommentHighlight> {
        return createCommentsService()
                .getReplies(commentId, replyHighlight.createdAt?.toString(), 10, "asc")
                .appendCommentsMeta()
                .map { replyHighlight.appendPreviousReplies(it) }
                .flatMap { it.nextPageByHighlightId(createCommentsService()) }
    }

    /**
     * Ascending counterpart of loadComments; the page added here is recorded as the previous side,
     * and its meta.next becomes previousPage.
     */
    private fun loadCommentsAscending(postId: String, highlight: CommentHighlight): Single<CommentHighlight> {
        return createCommentsService()
                .getComments("posts", postId, highlight.createdAt?.toString(), 10, "asc")
                .appendCommentsMeta()
                .map { highlight.appendPreviousComments(it) }
                .flatMap { it.nextPageByNumber(createCommentsService()) }
    }

    /**
     * Opens a post's comments around commentId. The descending page is added to the highlight's
     * list before the ascending page, and the combined list then becomes the screen elements along
     * with both cursors and counts.
     */
    fun loadCommentWithReplies(postId: String, commentId: String): Single<CommentsElementsResponse> =
        loadComment(commentId)
            .flatMap {
                // Must run after loadComment, because the anchor timestamp and the empty mutable
                // list come from it.
                loadComments(
                    postId,
                    it
                )
            }
            .flatMap {
                // Runs on the same highlight instance, so its comments are appended after the
                // descending page and its cursor goes into previousPage.
                loadCommentsAscending(
                    postId,
                    it
                )
            }.mapToElementsSingle()


    /**
     * A non-null parentId makes the new comment a reply; the converted Comment is flagged as a
     * reply by that alone.
     */
    fun createComment(
        commentEntityId: CommentEntityId,
        parentId: String?,
        createCommentRequest: CreateCommentRequest
    ): Single<Comment> =
        commentsConverter
            .toDto(createCommentRequest)
            .let { createCommentRequestDto ->
                createCommentsService()
                    .createGenericComment(
                        when (commentEntityId) {
                            is CommentEntityId.Post -> "posts"
                            is CommentEntityId.Article -> "files"
                        },
                        commentEntityId.id,
                        parentId,
                        createCommentRequestDto
                    )
                    .appendCommentMeta()
                    .map { loadCommentWithParent(parentId, it) }
            }

    /**
     * Sends the whole page through SetCommentMetadata and copies the updated list back into the
     * DTO, keeping meta untouched.
     */
    private fun Single<CommentsResponseDto>.appendCommentsMeta(): Single<CommentsResponseDto> =
        this
            .flatMap { commentsResponseDto ->
               commentsResponse(commentsResponseDto)
            }

    private fun commentsResponse(commentsResponseDto: CommentsResponseDto): Single<CommentsResponseDto> {
        // An empty comment list is still passed to execute, and the copy keeps whatever list it
        // returns.
        return setCommentLikesBadges.execute(commentsResponseDto.comments)
                .map { commentsResponseDto.copy(comments = it) }
    }

    /**
     * Wraps the single comment in a one-item list for SetCommentMetadata and takes the first
     * result back; an empty result would throw inside the map and fail the Single.
     */
    private fun Single<CommentResponseDto>.appendCommentMeta(): Single<CommentResponseDto> =
        flatMap { commentResponseDto ->
            setCommentLikesBadges.execute(listOf(commentResponseDto.comment))
                .map { commentResponseDto.copy(comment = it.first()) }
        }

    /**
     * The caller supplies previousPage and previousPageCount unchanged, while the next side comes
     * from this response's meta.next.
     */
    private fun Single<CommentsResponseDto>.mapToElementsResponse(previousPage: String?,
                                                                  previousPageCount: Int): Single<CommentsElementsResponse> =
                flatMap { commentsResponse ->
                    val nextPageId = commentsResponse.meta?.next
                    // For example, if meta.next is set and that page holds 7 comments, the
                    // response gets nextPageCount 7; with no meta.next the count keeps the default
                    // of the CommentsElementsResponse constructor.
                    CommentsElementsResponse(
                            elements = commentsResponse.toScreenElements(),
                            nextPage = nextPageId,
                            previousPage = previousPage,
                            previousPageCount = previousPageCount
                    ).let { commentsElementsResponse ->
                        when (nextPageId) {
                            // No next page means no extra request.
                            null -> Single.just(commentsElementsResponse)
                            else -> createCommentsService()
                                    .nextPage(nextPageId)
                                    .map { commentsElementsResponse.copy(nextPageCount = it.comments.size) }
                        }
                    }
                }

    /**
     * Mirror of mapToElementsResponse for paging the other way: this response's meta.next is
     * treated as the previous page, and the next side is passed in by the caller.
     */
    private fun Single<CommentsResponseDto>.mapToPreviousElementsResponse(nextPage: String?,
                                                                          nextPageCount: Int): Single<CommentsElementsResponse> =
                flatMap { commentsResponse ->
                    val previousPageId = commentsResponse.meta?.next
                    // The list is copied into a mutable one, but nothing here changes it after
                    // that.
                    val elements = commentsResponse.toScreenElements().toMutableList()
                    CommentsElementsResponse(
                            elements = elements,
                            nextPage = nextPage,
                            nextPageCount = nextPageCount,
                            previousPage = previousPageId
                    ).let { commentsElementsResponse ->
                        when (previousPageId) {
                            // With a previous cursor, that page is fetched once and only its size
                            // is kept, as previousPageCount.
                            null -> Single.just(commentsElementsResponse)
                            else -> createCommentsService()
                                    .nextPage(previousPageId)
                                    .map { commentsElementsResponse.copy(previousPageCount = it.comments.size) }
                        }
                    }
                }

    /**
     * Reply pages record only the next side; previous fields keep their constructor defaults.
     */
    private fun Single<CommentsResponseDto>.mapToRepliesResponse(): Single<CommentsElementsResponse> =
                flatMap { commentsReplies ->
                    val nextPageId = commentsReplies.meta?.next
                    CommentsElementsResponse(
                            elements = commentsReplies.toScreenElements(),
                            nextPage = nextPageId
                    ).let { commentsElementsResponse ->
                        when (nextPageId) {
                            // Otherwise the next reply page is requested once to set
                            // nextPageCount.
                            null -> Single.just(commentsElementsResponse)
                            else -> createCommentsService()
                                    .nextPage(nextPageId)
                                    .map { commentsElementsResponse.copy(nextPageCount = it.comments.size) }
                        }
                    }
                }

    /**
     * Anchors on the comment's own creation time, unlike loadComment, which uses the parent's time
     * for replies. This anchors reply threads at the reply itself.
     */
    private fun loadCommentWithCommentId(commentId: String):
            Single<CommentHighlight> {
        return createCommentsService()
                .getComment(commentId)
                .map {
                    val comment = it.comment
                    // Uses the three-argument constructor, so the comment list and page fields
                    // come from the CommentHighlight defaults.
                    CommentHighlight(commentId, comment.parentId, comment.createdAt)
                }
    }

    // Highlights a comment; a reply is positioned by its parent's creation time.
    private fun loadComment(id: String): Single<CommentHighlight> =
        createCommentsService().getComment(id).flatMap { dto ->
            val comment = dto.comment
            val parentId = comment.parentId
            // A reply costs a second request for its parent; a top-level comment needs none.
            val createdAt: Single<DateTime> = if (parentId != null) {
                createCommentsService().getComment(parentId).map { it.comment.createdAt }
            } else {
                Single.just(comment.createdAt)
            }
            // The ArrayList gives appendNextComments and appendPreviousComments a mutable list to
            // add to.
            createdAt.map { dateTime -> CommentHighlight(id, parentId, dateTime, ArrayList()) }
        }

    /**
     * Follows a page link and treats the returned meta.next as the previous page, carrying the
     * caller's nextPage and nextPageCount forward unchanged.
     */
    fun loadNextPageWithCursor(url: String, nextPage: String?, nextPageCount: Int): Single<CommentsElementsResponse> =
        createCommentsService()
            .nextPage(url)
            .appendCommentsMeta()
            .mapToPreviousElementsResponse(nextPage, nextPageCount)

    /**
     * Same request as loadNextPageWithCursor, but the returned meta.next becomes nextPage and the
     * caller's previous side is carried over instead.
     */
    fun loadNextPageWithCursorB(url: String, previousPage: String?, previousPageCount: Int): Single<CommentsElementsResponse>{
        return createCommentsService()
            .nextPage(url)
            .appendCommentsMeta()
            .mapToElementsResponse(previousPage, previousPageCount)
    }

    /**
     * Runs the DTO through CommentsConverter and wraps each resulting comment as a CommentElement,
     * keeping the converter's order.
     */
    private fun CommentsResponseDto.toScreenElements(): List<CommentsScreenElement> =
        commentsConverter
            .convert(this)
            .comments
            .map { comment ->
                CommentsScreenElement.CommentElement(comment)
            }
            .toMutableList()

    /**
     * Reports the comment and, if blockUser is set, ignores its author afterwards.
     */
    fun reportComment2(reportCommentRequest: ReportCommentRequest): Single<Report> =
        reportCommentRequest
            .commentId
            .let { commentId ->
                val reportCommentRequestDto =
                    ReportCommentRequestDto(reportCommentRequest.reason, commentId)
                // The report request is the first one made; the author lookup below is a cold
                // Single and runs only inside the flatMap after the report succeeds.
                createCommentsService()
                    .reportComment(reportCommentRequestDto.commentId, reportCommentRequestDto)
                    .map { toReport(it) }
                    .let { reportSingle ->
                        when (reportCommentRequest.blockUser) {
                            true -> {
                                // A missing author or author id makes fromCallable return null,
                                // which gives an empty Maybe; switchIfEmpty then turns it into an
                                // empty string, which forUser skips.
                                val authorId = createCommentsService()
                                    .getComment(commentId)
                                    .flatMapMaybe { dto ->
                                        Maybe.fromCallable<String> { dto.comment.author?.id?.toString() }
                                    }
                                    .switchIfEmpty(Single.just(""))
                                // If the report fails, neither the author lookup nor the ignore
                                // call is made.
                                reportSingle.flatMap { report ->
                                    authorId.flatMap { userId -> report.forUser(userId) }
                                }
                            }
                            else -> reportSingle
                        }
                    }
            }

    /**
     * Sets or clears the current user's like, then returns the comment's like count as read from
     * the server.
     */
    fun toggleCommentLike(commentId: String, isLiked: Boolean): Single<Int> =
        when (isLiked) {
            // onErrorComplete swallows a failed like or unlike, so the fresh count is still read
            // and returned; the caller learns of a failure only through a count that did not
            // change.
            true -> createCommentsService()
                .createLike("comments", commentId, "")
                .onErrorComplete()
            // Here isLiked false deletes the like; the same rule on errors applies.
            false -> createCommentsService()
                .deleteLike("comments", commentId)
                .onErrorComplete()
        }.andThen(
            createCommentsService()
                .getComment(commentId)
        ).map { commentDetailsDto ->
            commentDetailsDto.comment.likesCount ?: 0
        }

    /**
     * Returns the service's Completable directly, with no metadata step or conversion.
     */
    fun deleteComment2(commentId: String): Completable =
        createCommentsService().deleteComment(commentId)

    /**
     * The isReply flag is passed in because the edited comment's reply status is not derived from
     * the response here.
     */
    fun editComment2(commentId: String, createCommentRequest: CreateCommentRequest, isReply: Boolean): Single<Comment> =
        commentsConverter
            .toDto(createCommentRequest)
            .let { createCommentRequestDto ->
                createCommentsService()
                    .editComment(commentId, createCommentRequestDto)
                    .appendCommentMeta()
                    .map { mapToComment(it, isReply) }
            }

    /**
     * Opens the replies of commentId around replyId, using the reply's own timestamp. Older
     * replies are loaded first and newer ones appended after them in the same list.
     */
    fun loadReplyThread(commentId: String, replyId: String): Single<CommentsElementsResponse> =
        loadCommentWithCommentId(replyId)
            .flatMap {
                // Descending pass; it sets nextPage and nextPageCount on the highlight.
                loadRepliesDesc(
                    commentId,
                    it
                )
            }
            .flatMap {
                // Ascending pass; it sets previousPage and previousPageCount on the same instance.
                loadRepliesAsc(
                    commentId,
                    it
                )
            }.mapToElementsSingle()

     /**
      * Same as getComments but for the "files" entity type; the cursor argument is left to the
      * service method's default.
      */
     fun loadArticleComments(articleId: String): Single<CommentsElementsResponse> =
        createCommentsService()
            .getComments("files", articleId, limit = 10, order = "desc")
            .appendCommentsMeta()
            .mapToElementsResponse(null, 0)

    /**
     * First page of replies: no cursor, 10 items, newest first.
     */
    fun loadReplies(commentId: String): Single<CommentsElementsResponse> {
        return createCommentsService()
                .getReplies(commentId, null, 10, "desc")
                .appendCommentsMeta()
                .mapToRepliesResponse()
    }

    /**
     * Like loadNextPageWithCursor without a next side: meta.next becomes previousPage and its page
     * is fetched to count it.
     */
    fun loadNextPage(nextPage: String): Single<CommentsElementsResponse> =
        createCommentsService().nextPage(nextPage).appendCommentsMeta().flatMap { commentsReplies ->
            val previousPageId = commentsReplies.meta?.next
            CommentsElementsResponse(
                    elements = commentsReplies.toScreenElements(),
                    previousPage = previousPageId
            ).let { commentsElementsResponse ->
                when (previousPageId) {
                    null -> Single.just(commentsElementsResponse)
                    else -> createCommentsService()
                            .nextPage(previousPageId)
                            .map { commentsElementsResponse.copy(previousPageCount = it.comments.size) }
                }
            }
        }

    /**
     * Follows a reply page link; meta.next stays on the next side.
     */
    fun loadNextReplies(nextPage: String): Single<CommentsElementsResponse> =
                createCommentsService().nextPage(nextPage).appendCommentsMeta().mapToRepliesResponse()

    /**
     * Wraps the collected DTOs in a CommentsResponseDto with an empty MetaDto only to reuse
     * toScreenElements; the cursors come from the highlight, not from that meta.
     */
    private fun Single<CommentHighlight>.mapToElementsSingle(): Single<CommentsElementsResponse> =
        map { commentsHighlight ->
            CommentsElementsResponse(
                    CommentsResponseDto(MetaDto(), commentsHighlight.comments).toScreenElements(),
                    commentsHighlight.nextPage,
                    commentsHighlight.nextPageCount,
                    commentsHighlight.previousPage,
                    commentsHighlight.previousPageCount,
                    commentsHighlight.highlightedCommentId,
                    commentsHighlight.parentCommentId
            )
        }

    /**
     * A blank id means no author was found, so the report is returned as is; otherwise the user is
     * ignored first and the same report is emitted once that completes.
     */
    private fun Report.forUser(userId: String): Single<Report> =
        when (userId.isBlank()) {
            true -> Single.just(this)
            else -> friendRequestsRepository
                .ignoreUser2(userId)
                .andThen(Single.just(this))
        }

    /**
     * The reply flag is simply whether a parentId was sent when the comment was created.
     */
    private fun loadCommentWithParent(parentId: String?, comment: CommentResponseDto): Comment =
        commentsConverter.toComment(comment.comment, (parentId != null))

    /**
     * Refetches one comment with metadata; used by both PubNub waits once an event arrives.
     */
    private fun loadCommentOnEvent(commentId: String, isReply: Boolean): Single<Comment> =
            createCommentsService()
                    .getComment(commentId)
                    .appendCommentMeta()
                    .map { mapToComment(it, isReply) }

    // The next page is fetched only to count its comments.
    private fun CommentHighlight.nextPageFromCursor(commentsService:
                                                    CommentsServiceRetrofit): Single<CommentHighlight> {
        // The property is copied to a local so the null check smart-casts the value passed to
        // nextPage.
        val nextPage = this.nextPage
        return if(nextPage == null) {
            Single.just(this)
        }else {
            // The fetched page is used only for its size, which is set on this highlight in place
            // before the same instance is returned.
            commentsService
                .nextPage(nextPage)
                .map { commentTest ->
                    nextPageCount = commentTest.comments.size
                    this
                }
        }
    }

    private fun CommentHighlight.nextPageFromHighlight(commentsService: CommentsServiceRetrofit):
            Single<CommentHighlight> {
        // Same as nextPageFromCursor; used on the reply path.
        val nextPage = this.nextPage
        return if(nextPage == null) {
            Single.just(this)
        }else {
            commentsService
                    .nextPage(nextPage)
                    .map { commentTest ->
                        nextPageCount = commentTest.comments.size
                        this
                    }
        }
    }

    private fun CommentHighlight.nextPageByHighlightId(commentsService: CommentsServiceRetrofit):
            Single<CommentHighlight> {
        // Counts the page behind previousPage on the ascending reply path; the highlight is
        // mutated and returned.
        val previousPage = this.previousPage
        return if(previousPage == null) {
            Single.just(this)
        }else {
            commentsService
                    .nextPage(previousPage)
                    .map { commentTest ->
                        previousPageCount = commentTest.comments.size
                        this
                    }
        }
    }

    private fun CommentHighlight.nextPageByNumber(commentsService: CommentsServiceRetrofit):
            Single<CommentHighlight> {
        // Same as nextPageByHighlightId, used on the ascending comment path.
        val previousPage = this.previousPage
        return if(previousPage == null) {
            Single.just(this)
        }else {
            commentsService
                    .nextPage(previousPage)
                    .map { commentTest ->
                        previousPageCount = commentTest.comments.size
                        this
                    }
        }
    }

    /**
     * Appends in response order and replaces nextPage; a missing meta clears it to null.
     */
    private fun CommentHighlight.appendNextComments(commentsResponseDto: CommentsResponseDto):
            CommentHighlight {
        comments.addAll(commentsResponseDto.comments)
        nextPage = commentsResponseDto.meta?.next
        return this
    }

    /**
     * Same as appendNextComments, used for replies.
     */
    private fun CommentHighlight.appendNextReplies(commentsDto: CommentsResponseDto): CommentHighlight {
        comments.addAll(commentsDto.comments)
        nextPage = commentsDto.meta?.next
        return this
    }

    /**
     * meta.next from an ascending request points further toward newer items, so it is stored as
     * previousPage.
     */
    private fun CommentHighlight.appendPreviousComments(commentsResponseDto: CommentsResponseDto):
            CommentHighlight {
        comments.addAll(commentsResponseDto.comments)
        previousPage = commentsResponseDto.meta?.next
        return this
    }

    /**
     * Reply counterpart of appendPreviousComments; previousPage is overwritten, or set to null if
     * meta is missing.
     */
    private fun CommentHighlight.appendPreviousReplies(commentsDto: CommentsResponseDto): CommentHighlight {
        comments.addAll(commentsDto.comments)
        previousPage = commentsDto.meta?.next
        return this
    }

    /**
     * Converts only the nested report object of the response.
     */
    private fun toReport(reportResponseDto: ReportCommentResponseDto): Report
            = commentsConverter.toReport(reportResponseDto.report)

    /**
     * Converts the comment; isReply comes from the caller rather than from the DTO.
     */
    private fun mapToComment(commentDetailsDto: CommentResponseDto, isReply: Boolean): Comment =
        commentsConverter.toComment(commentDetailsDto.comment, isReply)

    // Waits for a presence event on the comment channel, then reloads the comment on the first message.
    fun onVideoUploaded(comment: Comment): Single<Comment> =
        comment
            .let { comment ->
                val commentId = comment.id
                // share() makes the presence filter and the message filter below use one
                // subscription to the channel instead of subscribing twice.
                val isReply = comment.details.isReply
                val events = PubNubClient
                    .subscribe(pubNubClient, PubNubClient.ChannelName.Value("comments.$commentId"))
                    .share()
                // Each presence event starts listening for the next message; the outer take(1)
                // keeps only the first reloaded comment.
                PubNubClient.onEvent<PubNubClient.Event.Presence>(events)
                    .flatMap {
                        // The outer firstOrError fails the Single if the stream ends without
                        // producing a comment.
                        PubNubClient.onEvent<PubNubClient.Event.Message>(events)
                            .take(1)
                            .flatMapSingle { loadCommentOnEvent(commentId, isReply) }
                    }
                    .take(1)
                    .firstOrError()
            }

    /**
     * Unlike onVideoUploaded, the first event of any type on the channel triggers the reload.
     */
    fun awaitCommentChannel(comment: Comment): Single<Comment> =
        comment
            .let { comment ->
                val commentId = comment.id
                val isReply = comment.details.isReply
                // take(1) ends the subscription after that first event; if the stream completes
                // with no event, firstOrError fails the Single.
                PubNubClient
                    .subscribe(pubNubClient, PubNubClient.ChannelName.Value("comments.$commentId"))
                    .take(1)
                    .firstOrError()
                    .flatMap {
                        loadCommentOnEvent(commentId, isReply)
                    }
            }
}

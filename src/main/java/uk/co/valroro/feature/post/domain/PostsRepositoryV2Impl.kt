/*
 * Implements post actions against a Retrofit service and turns the replies into domain objects.
 * Every method that returns a Post ends by fetching the post with getPostSummary, which passes the
 * reply through wrapPostResponse: wall metadata is applied first, then the page is converted using
 * the current paywall. The like, unlike and bookmark-toggle calls turn their own errors into
 * completion, so the fresh post is still fetched and emitted.
 */
package uk.co.valroro.feature.post.domain

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import uk.co.valroro.feature.account.domain.FriendRequestsRepository
import uk.co.valroro.feature.bookmark.domain.ToggleBookmark
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.getPaywall
import uk.co.valroro.feature.poll.data.PollMapper
import uk.co.valroro.feature.poll.domain.Poll
import uk.co.valroro.feature.post.data.PostDto
import uk.co.valroro.feature.post.data.PostResponseDto
import uk.co.valroro.feature.post.data.PostsResponseDto
import uk.co.valroro.feature.post.data.PostsServiceRetrofit
import uk.co.valroro.feature.post.data.ReportRequestDto
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Provider

class PostsRepositoryV2Impl @Inject constructor(
    private val postsServiceApi: Provider<PostsServiceRetrofit>,
    private val friendRequestsRepository: FriendRequestsRepository,
    private val togglePostBookmark: ToggleBookmark,
    private val pollMapper: PollMapper,
    private val wallPostsSetMetadata: WallPostsSetMetadata,
    private val getPaywall: GetPaywall,
    private val postsConverter: PostsConverter,
) : PostsRepositoryV2 {

    /**
     * Each read calls Provider.get(), so the service is resolved from the provider on every
     * request instead of being held as one instance.
     */
    private val postsService: PostsServiceRetrofit get() = postsServiceApi.get()

    private fun toPostSingleFromDto(dto: PostDto): Single<Post> {
        return wrapPostResponse(PostResponseDto(dto))
    }

    /**
     * The single post is wrapped in a one-item PostsResponseDto so that the page-based metadata
     * step and converter can be reused for it.
     */
    private fun wrapPostResponse(dto: PostResponseDto): Single<Post> {
        return wallPostsSetMetadata.applyMetadata(PostsResponseDto(listOf(dto.post)))
            .flatMap { modifiedDto ->
                // The converted page holds exactly the one post that was wrapped above
                getPaywall.getPaywall().map { paywall -> postsConverter.toPostPage(modifiedDto, paywall).data.first() }
            }
    }

    override fun toPost(post: PostDto, paywall: Paywall): Single<Post> {
        return toPostSingleFromDto(post)
    }

    override fun getPost2(postId: String): Single<Post> {
        // Removes the "posts" like for this id. A failure here completes instead of erroring, so
        // the summary fetch always follows.
        return postsService.deleteLike(LIKED_HOLDER_TYPE_POST, postId)
            .onErrorComplete()
            .andThen(getPostSummary(postId))
    }

    override fun getPostSummary(postId: String): Single<Post> {
        return postsService.getPost(postId)
            .flatMap { dto -> wrapPostResponse(dto) }
    }

    override fun likePost(postId: String): Single<Post> {
        // Creates the like with an empty body string. Errors are swallowed the same way as in
        // getPost2.
        return postsService.createLike(LIKED_HOLDER_TYPE_POST, postId, "")
            .onErrorComplete()
            .andThen(getPostSummary(postId))
    }

    override fun pinPost(postId: String, howLong: Int?): Completable {
        // For example, howLong 7 gives the current zoned time plus seven days as an ISO offset
        // timestamp. A null howLong sends pinned_until with a null value.
        val pinnedUntil = howLong?.let {
            ZonedDateTime.now().plusDays(it.toLong()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        }
        val body = mapOf(JSON_KEY_PINNED_UNTIL to pinnedUntil)
        return postsService.togglePin(postId, body)
    }

    override fun unpublishPost(postId: String): Completable {
        return postsService.unpublishPost(postId)
    }

    /**
     * When withPost is set, the calls run in this order: fetch the post, send the report, then
     * ignore the author, and the report is emitted last. If the post has no author id, the Maybe
     * is empty and toSingle fails with NoSuchElementException. In that case the report is never
     * sent.
     */
    override fun reportPost2(reportPostRequest: ReportPostRequest): Single<Report> {
        return postsService.reportPost(
            reportPostRequest.postId,
            ReportRequestDto(reportPostRequest.reason, reportPostRequest.postId)
        )
            .map {
                val dto = it.report
                Report(dto.id, dto.authorId, dto.reportableType, dto.reportableId, dto.reason)
            }
            .let { reportRequest ->
                if (reportPostRequest.withPost) {
                    // Ignore the author of the reported post once the report went through
                    postsService.getPost(reportPostRequest.postId)
                        .flatMapMaybe { dto ->
                            Maybe.fromCallable<Long> { dto.post.author?.id }
                        }
                        .toSingle()
                        .flatMap { userId ->
                            reportRequest.flatMap {
                                friendRequestsRepository.ignoreUser2(userId.toString())
                                    .andThen(Single.just(it))
                            }
                        }
                } else {
                    reportRequest
                }
            }
    }

    override fun deletePost(postId: String): Single<String> {
        // The post is fetched first, so a failed lookup stops the delete request. On success the
        // Single emits the given postId.
        return postsService.getPost(postId).flatMapCompletable {
            postsService.deletePost(postId)
        }.toSingleDefault(postId)
    }

    override fun getSharedPost(postId: String): Single<Post> {
        return getPostSummary(postId)
            .flatMap { post ->
                val commentable = !post.isCommentable()

                postsService.toggleCommenting(postId, mapOf(COMMENTING_ENABLED_KEY to commentable.toString()))
                    .toSingle {
                        post.copy(commentable = commentable)
                    }

            }
    }

    override fun addPostNotificationBlock(postId: String): Completable {
        return postsService.createPostNotificationBlock(postId, "")
    }

    override fun getPostNotificationBlock(postId: String): Single<Boolean> {
        return postsService.getPostNotificationBlock(postId)
            .map {
                it.blocked
            }
    }

    override fun getShareLink2(postId: String): Single<ShareLink> {
        return postsService.getShareLink(postId, "")
            .map {
                val dto = it.shareLink
                ShareLink(dto.url, dto.title, dto.text)
            }
    }

    override fun getUserPost(postId: String): Single<Post> {
        // The bookmark is toggled through a Post that holds only the id. Its result is discarded
        // and its errors are ignored before the summary fetch.
        return togglePostBookmark(Post(id = postId))
            .ignoreElement()
            .onErrorComplete()
            .andThen(getPostSummary(postId))
    }

    override fun deletePostNotificationBlock(postId: String): Completable {
        return postsService.deletePostNotificationBlock(postId)
    }

    override fun getPollForPost(questionId: String): Single<Poll> {
        // Sends a vote with an empty body. The mapping runs inside fromCallable, so an exception
        // from the mapper becomes the Single's error.
        return postsService.voteOnPoll(questionId, "").flatMapMaybe { response ->
            Maybe.fromCallable<Poll> {
                pollMapper.map(response.poll)
            }
        }.toSingle()
    }

    /**
     * These are the form keys and the liked holder type string sent to the service.
     */
    companion object {
        private const val COMMENTING_ENABLED_KEY = "commenting_enabled"
        private const val JSON_KEY_PINNED_UNTIL = "pinned_until"
        private const val LIKED_HOLDER_TYPE_POST = "posts"
    }
}

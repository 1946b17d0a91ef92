/*
 * Loads posts from a remote service, marks which posts the account has liked and which poll
 * questions it has voted on, and turns them into paged Post lists held by an endless-list manager.
 * Responses pass through resolveLikesAndVotes, then through paywall-aware conversion, then through
 * upload merging before reaching a manager. The shared endlessManager backs observePosts and
 * hasMorePages. Limited wall loads gather pages in a private manager and hand the result over in
 * one step. Failures in paged loads go out through observeErrors instead of the returned
 * Disposable.
 */
package uk.co.valroro.feature.post.domain

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.feature.like.data.LikeApi
import uk.co.valroro.feature.like.data.LikesResponseDto
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.getPaywall
import uk.co.valroro.feature.post.data.PostDto
import uk.co.valroro.feature.post.data.PostResponseDto
import uk.co.valroro.feature.post.data.PostShareLinkResponseDto
import uk.co.valroro.feature.post.data.PostsResponseDto
import uk.co.valroro.feature.post.data.PostsServiceRetrofit
import uk.co.valroro.feature.post.data.VotesResponseDto
import uk.co.valroro.lib.pagination.data.MetaDto
import uk.co.valroro.lib.pagination.domain.Page

/**
 * The injected services are held as Providers and resolved each time the postsService or likeApi
 * getters are read.
 */
class PostsRepository @Inject constructor(
    private val postsServiceApi: Provider<PostsServiceRetrofit>,
    private val likeServiceApi: Provider<LikeApi>,
    private val postsRepositoryV2Impl: PostsRepositoryV2,
    private val postUploadedRepository: PostUploadedRepository,
    private val getPaywall: GetPaywall,
    private val postsConverter: PostsConverter,
    private val metadataMapper: MetaDto.Mapper,
) {
    /**
     * Holds the list and next-page cursor that loadWall, loadHashtagPosts and loadNextPage()
     * replace or extend.
     */
    private val endlessManager = EndlessListManagerImpl<Post>()
    /**
     * A PublishSubject, so errors published before someone subscribes are not replayed to that
     * subscriber.
     */
    private val errorSubject = PublishSubject.create<BasicError>()

    private val postsService: PostsServiceRetrofit
        get() = postsServiceApi.get()

    private val likeApi: LikeApi
        get() = likeServiceApi.get()

    /**
     * Posts whose id is null are dropped, so a list made only of such posts yields an empty list
     * and no likes request.
     */
    private fun List<PostDto>.postIds(): List<Long> =
        asSequence().map { it.id }.filterNotNull().toList()

    /**
     * Only this single post is marked, even when postIds holds several ids.
     */
    private fun PostDto.applyLikes(postIds: List<Long>): Single<PostDto> =
        if (postIds.isEmpty()) {
            Single.just(this)
        } else {
            likeApi
                .getAccountLikes("Post", *postIds.toLongArray())
                .map { likesResponse -> addLikes(likesResponse) }
        }

    /**
     * Both requests change this same response object in place. The likes request runs first, and
     * the votes request starts only after it succeeds, so one failure fails the whole chain.
     */
    private fun PostsResponseDto.resolveLikesAndVotes(): Single<PostsResponseDto> {
        val safeData = data.orEmpty()
        val pollQuestionIds = safeData.pollQuestionIds()

        val baseSingle = safeData.postIds().let { ids ->
            if (ids.isEmpty()) {
                Single.just(this)
            } else {
                likeApi
                    .getAccountLikes("Post", *ids.toLongArray())
                    .map { likesResponse -> markLiked(likesResponse) }
            }
        }

        val votesSingle = if (pollQuestionIds.isEmpty()) {
            Single.just(this)
        } else {
            postsService.getPollVotes(pollQuestionIds).map { votesResponse ->
                markPollVotes(votesResponse)
            }
        }

        // votesSingle is built before this point but requests nothing until the flatMap subscribes
        // to it.
        return baseSingle.flatMap { votesSingle }
    }

    private fun PostDto.applyVotes(pollQuestionIds: List<String>): Single<PostDto> =
        if (pollQuestionIds.isEmpty()) {
            Single.just(this)
        } else {
            postsService.getPollVotes(pollQuestionIds).map { votesResponse -> markVoted(votesResponse) }
        }

    /**
     * Questions with a null id are skipped. Duplicate ids are kept.
     */
    private fun List<PostDto>.pollQuestionIds(): List<String> {
        val ids = mutableListOf<String>()
        forEach { post ->
            post.poll?.questions.orEmpty().forEach { question ->
                question.id?.let { ids.add(it) }
            }
        }
        return ids
    }

    private fun PostsResponseDto.markLiked(likesResponse: LikesResponseDto): PostsResponseDto {
        // Likes carry string ids, so post ids are compared through toString(). For example, a post
        // with id 42 matches likeableId "42".
        val ids = likesResponse.data.map { it.likeableId }.toHashSet()
        data.orEmpty().forEach { post ->
            if (ids.contains(post.id.toString())) {
                // This only ever sets the flag to true and never clears a flag that is already
                // set.
                post.liked = true
            }
        }
        return this
    }

    private fun PostDto.markVoted(votesResponse: VotesResponseDto): PostDto {
        val votedIds = votesResponse.votes.map { it.questionId }.toHashSet()
        poll?.questions.orEmpty().forEach { question ->
            if (votedIds.contains(question.id)) {
                question.vote()
            }
        }
        return this
    }

    private fun PostsResponseDto.markPollVotes(votesResponse: VotesResponseDto): PostsResponseDto {
        val votedIds = votesResponse.votes.map { it.questionId }.toHashSet()
        data.orEmpty().map { post -> post.poll?.questions.orEmpty() }
            .flatten()
            .forEach { question ->
                if (votedIds.contains(question.id)) {
                    question.vote()
                }
            }
        return this
    }

    private fun PostsResponseDto.toPageSingle(): Single<Page<Post>> =
        getPaywall.getPaywall().map { toPage(it) }

    /**
     * Every post in the page is converted with the same paywall value, and the cursor comes from
     * the mapped meta.
     */
    private fun PostsResponseDto.toPage(paywall: Paywall): Page<Post> =
        Page(
            data.orEmpty().map { postsConverter.toPost(it, paywall) }.toMutableList(),
            metadataMapper.map(meta)
        )

    /**
     * The result is built from postDto, not from the dto this Single emits.
     */
    private fun Single<PostDto>.loadNextPageFrom(postDto: PostDto, paywall: Paywall): Single<Post> =
        flatMap { dto -> dto.refreshPost(postDto, paywall) }

    /**
     * Errors are sent to errorSubject, and on success the page either replaces or extends the
     * given manager's list depending on append.
     */
    private fun load(
        source: Single<PostsResponseDto>,
        append: Boolean,
        manager: EndlessListManager<Post>,
        wallId: String?,
        sortType: SortType?,
        postId: String?,
        filteredFeed: Boolean,
    ): Disposable =
        source
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .flatMap { it.resolveLikesAndVotes() }
            .flatMap { it.toPageSingle() }
            .subscribeBy(
                onError = { publishError(it) },
                onSuccess = { page ->
                    val filtered = when {
                        // The branches are checked in order. A wall request sorted by RECENT
                        // merges wall uploads, even when postId is also set. Otherwise a postId
                        // merges that post's uploads, and filteredFeed merges feed uploads. For
                        // example, wallId "w" with SortType.RECENT takes the first branch.
                        wallId != null && sortType == SortType.RECENT -> postUploadedRepository.applyWallUploads(wallId, page.data)
                        postId != null -> postUploadedRepository.applyPostUploads(postId, page.data)
                        filteredFeed -> postUploadedRepository.applyFeedUploads(page.data)
                        else -> page.data
                    }
                    if (append) {
                        // The cursor is taken from this page's meta, so a null nextPageUrl ends
                        // paging.
                        manager.appendWithCursor(page.meta.nextPageUrl, filtered)
                    } else {
                        manager.loadFromCursor(page.meta.nextPageUrl, filtered)
                    }
                }
            )

    private fun PostDto.addLikes(likesResponse: LikesResponseDto): PostDto =
        apply {
            val favPostIds = likesResponse.data.map { it.likeableId }.toHashSet()
            if (favPostIds.contains(id.toString())) {
                liked = true
            }
        }

    /**
     * The likes and votes requests both change postDto in place before it is converted with the
     * paywall fetched here.
     */
    private fun fetchPostWithPaywall(dto: PostResponseDto): Single<Post> =
        getPaywall.getPaywall().flatMap { paywall ->
            val postDto = dto.data

            val postIds = listOf(postDto).postIds()
            val pollQuestionIds = listOf(postDto).pollQuestionIds()

            val likesSingle = postDto.applyLikes(postIds)

            val votesSingle = postDto.applyVotes(pollQuestionIds)

            return@flatMap likesSingle.flatMap { votesSingle.loadNextPageFrom(postDto, paywall) }
        }

    /**
     * The Post is built by postsConverter from postDto after postsRepositoryV2Impl.toPost
     * succeeds. The value that toPost emits is not used.
     */
    private fun PostDto.refreshPost(postDto: PostDto, paywall: Paywall): Single<Post> =
        postsRepositoryV2Impl.toPost(postDto, paywall).map { it ->
            postsConverter.toPost(postDto, paywall)
        }

    private fun publishError(error: Throwable) =
        errorSubject.onNext(BasicError(error))

    /**
     * A limit of zero or below loads a single page straight into the shared manager.
     */
    fun loadWall(wallId: String, sortType: SortType, limit: Int): Disposable {
        return if (limit > 0) {
            loadWallWithLimit(wallId, sortType.value, limit)
        } else {
            load(postsService.getWallPosts(wallId, sortType.value), false, endlessManager, wallId, sortType, null, false)
        }
    }

    private fun loadWallWithLimit(wallId: String, sortType: String, limit: Int): Disposable {
        // Pages are gathered here so that observers of endlessManager do not see each partial
        // page.
        val limitManager = EndlessListManagerImpl<Post>()
        // This marks the shared list as loading while limitManager fills up.
        endlessManager.startLoading()

        // wallId and sortType are passed as null, so wall uploads are not merged on this path.
        val loadDisposable = load(postsService.getWallPosts(wallId, sortType), false, limitManager, null, null, null, false)

        // Disposing the returned Disposable also disposes the first page request.
        return limitManager.eventSubject
            .doOnDispose { loadDisposable.dispose() }
            .subscribeBy(
                onError = { publishError(it) },
                onComplete = {},
                onNext = { list -> onListLoaded(limit, limitManager, list) }
            )
    }

    // Keeps loading pages until the limit is reached or no further page exists, then publishes the result.
    private fun onListLoaded(limit: Int, limitManager: EndlessListManager<Post>, list: EndlessList<Post>) {
        if (list is EndlessList.Ready) {
            val nextPageCursor = limitManager.cursor
            // For example, with a limit of 30 and pages of 20, the first Ready list holds 20
            // items, which is fewer than 30, so another page is appended. The second holds 40
            // items and is published whole, without trimming to 30.
            if (list.list.size < limit && nextPageCursor != null) {
                loadNextPage(limitManager)
            } else {
                // limitManager's cursor goes with the list, so loadNextPage() on the shared
                // manager can continue paging from there.
                endlessManager.loadFromCursor(limitManager.cursor, list.list)
            }
        }
    }

    /**
     * A null cursor means the last page loaded had no nextPageUrl.
     */
    fun hasMorePages(): Boolean = endlessManager.cursor != null

    fun observePosts(): Observable<EndlessList<Post>> = endlessManager.eventSubject

    fun observeErrors(): Observable<BasicError> = errorSubject

    fun fetchPost(postId: String): Single<Post> = loadPost(postId)

    private fun loadPost(postId: String): Single<Post> =
        postsService.getPost(postId).flatMap { fetchPostWithPaywall(it) }

    fun loadNextPage(): Disposable =
        loadNextPage(endlessManager)

    /**
     * When there is no cursor, no request is made and an already-disposed Disposable is returned.
     */
    fun loadNextPage(manager: EndlessListManager<Post>): Disposable {
        val cursor = manager.cursor
        return when {
            cursor != null -> {
                manager.startLoading()
                load(postsService.nextPage(cursor), true, manager, null, null, null, false)
            }
            else -> Disposables.disposed()
        }
    }

    fun observeUploads(): Observable<String> =
        postUploadedRepository.observeUploads()

    /**
     * After the like request completes, the post is fetched again and its liked flag is forced to
     * true, whatever the server reported.
     */
    fun like(postId: String): Single<Post> =
        postsService.createLike("posts", postId, "")
            .andThen(fetchPost(postId).map { it.liked() })

    /**
     * After the delete completes, the post is fetched again and its liked flag is forced to false.
     */
    fun unlike(postId: String): Single<Post> =
        postsService.deleteLike("posts", postId)
            .andThen(fetchPost(postId).map { it.unliked() })

    private fun Post.liked(): Post =
        copy(liked = true)

    private fun Post.unliked(): Post =
        copy(liked = false)

    /**
     * The hashtag results replace whatever list the shared manager held before.
     */
    fun loadHashtagPosts(hashtag: String): Disposable =
        load(postsService.getPostsWithHashtag(hashtag), false, endlessManager, null, null, null, false)

    fun getShareLink(postId: String): Single<ShareLink> =
        postsService.getShareLink(postId, "").map { it.toShareLink() }

    private fun PostShareLinkResponseDto.toShareLink(): ShareLink =
        data.run { ShareLink(social, text, url) }

}

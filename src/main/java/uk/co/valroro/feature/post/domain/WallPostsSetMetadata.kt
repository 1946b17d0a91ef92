/*
 * Adds per-account metadata to a page of wall posts by chaining network requests in a fixed order:
 * likes, poll votes, bookmark texts, then author badges. Each step changes the same PostDto
 * objects in place and passes the list on through flatMap. Only the last step copies that list
 * into a new response. A step with nothing to ask for emits the posts unchanged without calling
 * its service. Any request error fails the whole result, except a 404 from the bookmarks call.
 */
package uk.co.valroro.feature.post.domain

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import uk.co.valroro.feature.like.data.LikeApi
import uk.co.valroro.feature.like.data.LikesResponseDto
import uk.co.valroro.feature.post.data.PostBadgeDto
import uk.co.valroro.feature.post.data.PostBookmarkedDto
import uk.co.valroro.feature.post.data.PostDto
import uk.co.valroro.feature.post.data.PostsResponseDto
import uk.co.valroro.feature.post.data.PostsServiceRetrofit
import uk.co.valroro.feature.post.data.VotesResponseDto

class WallPostsSetMetadata @Inject constructor(
    private val postsServiceApi: Provider<PostsServiceRetrofit>,
    private val likeApiProvider: Provider<LikeApi>
) {
	/**
	 * Resolved through the Provider on every access, not cached at construction.
	 */
	private val postsService: PostsServiceRetrofit
		get() = postsServiceApi.get()
	private val likeApi: LikeApi
		get() = likeApiProvider.get()
	
	private fun fetchBadges(posts: List<PostDto>): Single<List<PostDto>> {
		val postsIds = posts.mapNotNull { it.id?.toString() }
		return if (postsIds.isNotEmpty()) {
			postsService
				.getBadges(postsIds)
				.map { mapBadgesToPosts(posts, it) }
		} else {
			Single.just(posts)
		}
	}
	
	private fun mapBadgesToPosts(posts: List<PostDto>, badgeResponse: PostBadgeDto.Collection): List<PostDto> {
		// Maps each post ID string to its badge list; if the response repeats a post ID, associate
		// keeps the last entry.
		val badgePostsHashMap = badgeResponse.badges.associate { it.postId to it.badges }
		posts.forEach {
			val postId = it.id?.toString()
			if (postId != null) {
				// A post missing from the response gets an empty badge list, replacing its
				// author's badges; a post with a null author is left as it is.
				val badge = badgePostsHashMap.getOrDefault(postId, emptyList())
				it.author = it.author?.copy(badges = badge)
			}
		}
		return posts
	}
	
	private fun fetchBookmarks(posts: List<PostDto>): Single<List<PostDto>> {
		val postsIds = posts.mapNotNull { it.id }.toLongArray()
		
		return if (postsIds.isNotEmpty()) {
			postsService.getBookmarks(*postsIds)
				.onErrorResumeNext {
					if (it is HttpException) {
						if (it.code() == 404) {
							val emptyBookmarksResponse = PostBookmarkedDto(emptyList())
							Single.just(emptyBookmarksResponse)
						} else {
							Single.error(it)
						}
					} else {
						Single.error(it)
					}
				}
				.map { applyBookmarkTexts(posts, it) }
		} else {
			Single.just(posts)
		}
	}
	
	private fun applyBookmarkTexts(posts: List<PostDto>, response: PostBookmarkedDto): List<PostDto> {
		val bookmarkTextMap = response.texts
		posts.forEach {
			// Every post's bookmarkText is overwritten, so a post absent from the map ends up with
			// null.
			it.bookmarkText = bookmarkTextMap[it.id]
		}
		return posts
	}
	
	/**
	 * Requests the current account's likes for [posts].
	 */
	private fun fetchAccountLikes(posts: List<PostDto>): Single<List<PostDto>> {
		val likablesIds = posts.mapNotNull { it.id }.toLongArray()
		return if (likablesIds.isNotEmpty()) {
			likeApi.getAccountLikes("Post", *likablesIds)
				.map { markLikedPosts(posts, it) }
		} else {
			Single.just(posts)
		}
	}
	
	/**
	 * Mutates [posts] by
	 * setting [PostDto.liked] to true, if [PostDto.id] exists in [likePostsResponseDto]
	 */
	private fun markLikedPosts(posts: List<PostDto>, likePostsResponseDto: LikesResponseDto): List<PostDto> {
		// A hash set makes each post lookup constant time; for example, liked IDs {"5"} mark only
		// the post whose id is 5.
		val likedPostsIdsHashSet = likePostsResponseDto.data.map { it.likeableId }.toHashSet()
		posts
			.filter { likedPostsIdsHashSet.contains(it.id.toString()) }
			.forEach { it.liked = true }
		return posts
	}
	
	/**
	 * Requests current account for polls vote, if attached to one of the [posts] poll questions.
	 */
	private fun fetchPollVotes(posts: List<PostDto>): Single<List<PostDto>> {
		val questions = collectPollQuestions(posts)
		return if (questions.isNotEmpty()) {
			postsService.getPollVotes(questions).map { markPollVotes(posts, it) }
		} else {
			Single.just(posts)
		}
	}
	
	/**
	 * Mutates [posts] by
	 * marking a poll question as voted, if question ID exists in [votesResponseDto]
	 */
	private fun markPollVotes(posts: List<PostDto>, votesResponseDto: VotesResponseDto): List<PostDto> {
		val votedHashSet = votesResponseDto.votes.map { it.questionId }.toHashSet()
		posts
			.filter { it.poll != null }
			.map { it.poll?.questions ?: emptyList() }
			.flatten()
			.filter { votedHashSet.contains(it.id) }
			.forEach { it.markVoted() }
		return posts
	}
	
	/**
	 * Collects questions from all polls from fetch response.
	 *
	 * [PostsResponseDto.posts
	 * ]->[PostDto.poll]->[PollDto.questions]
	 */
	private fun collectPollQuestions(posts: List<PostDto>): List<String> {
		return posts.map { it.poll?.questions ?: emptyList() }.flatten()
			.mapNotNull { it.id }
	}
	
	private fun applyPollVotes(dto: PostsResponseDto, posts: List<PostDto>): Single<PostsResponseDto> {
		// Poll votes run before bookmarks and bookmarks before badges, because each apply function
		// starts the next one inside its flatMap.
		return fetchPollVotes(posts).flatMap { applyBookmarks(dto, it) }
	}
	
	private fun applyBookmarks(dto: PostsResponseDto, posts: List<PostDto>): Single<PostsResponseDto> {
		return fetchBookmarks(posts).flatMap { applyBadges(dto, it) }
	}
	
	private fun applyBadges(dto: PostsResponseDto, posts: List<PostDto>): Single<PostsResponseDto> {
		return fetchBadges(posts).map { withModifiedPosts(dto, it) }
	}
	
	// alter posts from [PostsResponseDto]
	private fun withModifiedPosts(dto: PostsResponseDto, modifiedPosts: List<PostDto>): PostsResponseDto {
		return dto.copy(posts = modifiedPosts)
	}

	fun applyMetadata(responseDto: PostsResponseDto): Single<PostsResponseDto> {
		// A null posts list is handled as empty, so every fetch is skipped and the response comes
		// back with an empty posts list rather than null.
		val posts = responseDto.posts ?: emptyList()
		return fetchAccountLikes(posts)
			.flatMap { applyPollVotes(responseDto, it) }
	}
}

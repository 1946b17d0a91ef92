/*
 * Retrofit interface for reading posts and acting on them. The list endpoints each return one
 * PostsResponseDto page, and nextPage fetches a later page by its full URL. Writes that need no
 * reply return Completable, which completes or errors without a body. The other calls return a
 * Single with a small response DTO. The nested Dagger module builds the implementation from the
 * shared Retrofit.
 */
package uk.co.valroro.feature.post.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Post endpoints: walls, single posts, likes, pins, reports, polls and share links.
 */
interface PostsServiceRetrofit {

    @GET("/api/v2/onefeed")
    fun getOneFeed(): Single<PostsResponseDto>

    @GET("/api/v2/users/{user_id}/posts")
    fun getRecentPostsByAuthor(@Path("user_id") userId: String): Single<PostsResponseDto>

    /**
     * sort is passed through as text. Retrofit omits a query parameter only for a null value,
     * which this non-null type rules out.
     */
    @GET("/api/v2/groups/{group_key}/posts")
    fun getWallPosts(@Path("group_key") groupKey: String, @Query("sort") sort: String): Single<PostsResponseDto>

    @GET("/api/v2/posts")
    fun getPostsWithHashtag(@Query("hashtag") hashtag: String): Single<PostsResponseDto>

    @GET("/api/v2/posts/scheduled")
    fun getScheduledPosts(): Single<PostsResponseDto>

    // Follows the next_page_url of a previous page
    @GET
    fun nextPage(@Url url: String): Single<PostsResponseDto>

    /**
     * Returns the post wrapped under the post key; read it through PostResponseDto.data.
     */
    @GET("/api/v2/posts/{id}")
    fun getPost(@Path("id") postId: String): Single<PostResponseDto>

    @DELETE("/api/v2/posts/{id}")
    fun deletePost(@Path("id") postId: String): Completable

    /**
     * Uses the same PATCH path as PostApi.editPost, but with a free-form string map as the body.
     */
    @PATCH("/api/v2/posts/{id}")
    fun toggleCommenting(@Path("id") postId: String, @Body body: Map<String, String>): Completable

    @PATCH("/api/v2/posts/{id}/pin")
    fun togglePin(@Path("id") postId: String, @Body body: Map<String, String?>): Completable

    @POST("/api/v2/posts/{id}/unpublish")
    fun unpublishPost(@Path("id") postId: String): Completable

    @POST("/api/v2/posts/{id}/reports")
    fun reportPost(@Path("id") postId: String, @Body body: ReportRequestDto): Single<ReportResponseDto>

    @POST("/api/v2/posts/{id}/share_links")
    fun getShareLink(@Path("id") postId: String, @Body body: String): Single<PostShareLinkResponseDto>

    @GET("/api/v2/posts/{id}/notification_block")
    fun getPostNotificationBlock(@Path("id") postId: String): Single<NotificationBlockResponseDto>

    @POST("/api/v2/posts/{id}/notification_block")
    fun createPostNotificationBlock(@Path("id") postId: String, @Body body: String): Completable

    @DELETE("/api/v2/posts/{id}/notification_block")
    fun deletePostNotificationBlock(@Path("id") postId: String): Completable

    /**
     * Unlike the other calls, this one uses the v1 path, and the caller supplies the collection
     * segment as well as the id.
     */
    @POST("/api/v1/{collection}/{id}/likes")
    fun createLike(@Path("collection") collection: String, @Path("id") id: String, @Body body: String): Completable

    @DELETE("/api/v1/{collection}/{id}/likes")
    fun deleteLike(@Path("collection") collection: String, @Path("id") id: String): Completable

    /**
     * Retrofit repeats post_ids[] once per list element, so ids 3 and 7 give two entries; an empty
     * list sends none.
     */
    @GET("/api/v2/posts/badges")
    fun getBadges(@Query("post_ids[]") postIds: List<String>): Single<PostBadgeDto.Collection>

    /**
     * The vararg arrives as a long array and is repeated as ids[] once per element. Results come
     * back keyed by a Long post id.
     */
    @GET("/api/v2/posts/bookmarks")
    fun getBookmarks(@Query("ids[]") vararg postIds: Long): Single<PostBookmarkedDto>

    @GET("/api/v2/account/votes")
    fun getPollVotes(@Query("question_ids[]") questionIds: List<String>): Single<VotesResponseDto>

    @POST("/api/v2/poll_questions/{id}/votes")
    fun voteOnPoll(@Path("id") questionId: String, @Body body: String): Single<PollVoteResponseDto>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        // Unscoped provider: each injection runs retrofit.create anew.
        @Provides
        fun postsServiceRetrofit(retrofit: Retrofit): PostsServiceRetrofit =
            retrofit.create(PostsServiceRetrofit::class.java)
    }
}

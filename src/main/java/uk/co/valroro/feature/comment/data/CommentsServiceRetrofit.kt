package uk.co.valroro.feature.comment.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Comment endpoints; created from Retrofit on each request by CommentsRepository. [collection] is
 * "posts" or "files" (articles).
 */
interface CommentsServiceRetrofit {

    /**
     * A page of top-level comments, [limit] at a time, ordered by creation time ("asc" or "desc")
     * starting from [createdAt] when given.
     */
    @GET("/api/v2/{collection}/{id}/comments")
    fun getComments(
        @Path("collection") collection: String,
        @Path("id") id: String,
        @Query("created_at") createdAt: String? = null,
        @Query("per_page") limit: Int,
        @Query("order") order: String,
    ): Single<CommentsResponseDto>

    @GET("/api/v2/comments/{id}/replies")
    fun getReplies(
        @Path("id") commentId: String,
        @Query("created_at") createdAt: String?,
        @Query("per_page") limit: Int,
        @Query("order") order: String,
    ): Single<CommentsResponseDto>

    // Follows the next_page_url of a previous page
    @GET
    fun nextPage(@Url url: String): Single<CommentsResponseDto>

    @GET("/api/v2/comments/{id}")
    fun getComment(@Path("id") commentId: String): Single<CommentResponseDto>

    /**
     * A new comment on the entity, or a reply when [parentId] is given.
     */
    @POST("/api/v2/{collection}/{id}/comments")
    fun createGenericComment(
        @Path("collection") collection: String,
        @Path("id") id: String,
        @Query("parent_id") parentId: String?,
        @Body body: CreateCommentRequestDto,
    ): Single<CommentResponseDto>

    @PATCH("/api/v2/comments/{id}")
    fun editComment(@Path("id") commentId: String, @Body body: CreateCommentRequestDto): Single<CommentResponseDto>

    @DELETE("/api/v2/comments/{id}")
    fun deleteComment(@Path("id") commentId: String): Completable

    @POST("/api/v2/comments/{id}/reports")
    fun reportComment(@Path("id") commentId: String, @Body body: ReportCommentRequestDto): Single<ReportCommentResponseDto>

    @POST("/api/v1/{collection}/{id}/likes")
    fun createLike(@Path("collection") collection: String, @Path("id") id: String, @Body body: String): Completable

    @DELETE("/api/v1/{collection}/{id}/likes")
    fun deleteLike(@Path("collection") collection: String, @Path("id") id: String): Completable

    @GET("/api/v2/comments/badges")
    fun getBadges(@Query("comment_ids[]") commentIds: List<String>): Single<CommentBadgeDto.Collection>
}

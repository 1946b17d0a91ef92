/*
 * Declares the Retrofit endpoints for fetching an article, adding and removing a like on an item
 * of any collection, and reading a like count. Each call returns an Rx Single or Completable.
 */
package uk.co.valroro.feature.article.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Article endpoints that ArticleRepository calls; created from Retrofit on each request.
 */
interface ArticleServiceRetrofit {

    @GET("/api/v2/articles/{id}")
    fun getArticleAsset(@Path("id") articleFileId: String): Single<ArticleResponseDto>

    /**
     * collection and id are both path segments, so one endpoint pair serves likes on any
     * collection.
     */
    @POST("/api/v1/{collection}/{id}/likes")
    fun createLike(@Path("collection") collection: String, @Path("id") id: String, @Body body: String): Completable

    @DELETE("/api/v1/{collection}/{id}/likes")
    fun deleteLike(@Path("collection") collection: String, @Path("id") id: String): Completable

    /**
     * The count arrives inside LikesResponseDto, whose likes object may be absent.
     */
    @GET("/api/v1/likes")
    fun getLikesCount(@Query("likeable_type") likeableType: String, @Query("likeable_id") likeableId: String): Single<LikesResponseDto>
}

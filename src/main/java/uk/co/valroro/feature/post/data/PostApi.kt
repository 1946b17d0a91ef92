/*
 * Retrofit interface for creating a post, whose reply carries the new id, and for editing one,
 * whose reply body is discarded.
 */
package uk.co.valroro.feature.post.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Creating and editing posts.
 */
interface PostApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root.
     */
    @POST("/api/v2/posts")
    fun createPost(@Body body: ModifyPostBody): Single<PostResponseDtoInternal>

    @PATCH("/api/v2/posts/{id}")
    fun editPost(@Path("id") postId: String, @Body body: ModifyPostBody): Completable

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        /**
         * Unscoped, so Dagger calls retrofit.create again for every injection.
         */
        @Provides
        fun postApi(retrofit: Retrofit): PostApi = retrofit.create(PostApi::class.java)
    }
}

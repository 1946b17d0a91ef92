/*
 * Declares a Retrofit call that fetches the account's likes for one likeable type and a set of
 * ids, plus a Hilt module that builds it from the injected Retrofit.
 */
package uk.co.valroro.feature.like.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface LikeApi {

    /**
     * Each vararg id is sent as its own repeated likeable_ids[] query parameter, and the response
     * arrives as a single-value RxJava stream.
     */
    @GET("/api/v2/account/likes")
    fun getAccountLikes(
        @Query("likeable_type") likeableType: String,
        @Query("likeable_ids[]") vararg likeableIds: Long
    ): Single<LikesResponseDto>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        @Provides
        fun likeApi(retrofit: Retrofit): LikeApi = retrofit.create(LikeApi::class.java)
    }
}

package uk.co.valroro.feature.member.data

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Followed and following users of one member; later pages are fetched by the URL the previous
 * page's meta gives.
 */
interface FriendsAndFollowingsServiceRetrofit {

    @GET("/api/v2/users/{user_id}/followed_users")
    fun getFollowedUsers(@Path("user_id") id: Long): Single<FriendsDto>

    @GET("/api/v2/users/{user_id}/following_users")
    fun getFollowingUsers(@Path("user_id") id: Long): Single<FriendsDto>

    @GET
    fun nextPage(@Url url: String): Single<FriendsDto>
}

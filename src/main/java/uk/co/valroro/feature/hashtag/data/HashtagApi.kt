package uk.co.valroro.feature.hashtag.data

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Hashtag endpoints: the followed list, the trending search, and follow/unfollow of one tag.
 */
interface HashtagApi {

    @GET("/api/v2/hashtags/followed")
    fun getFollowedHashtags(): Single<HashtagsResponseDto>

    @GET("/api/v2/hashtags")
    fun searchHashtags(@Query("query") query: String): Single<HashtagsResponseDto>

    @POST("/api/v2/hashtags/{hashtag}/follow")
    fun followHashTag(@Path("hashtag") hashtag: String, @Body body: String): Completable

    @DELETE("/api/v2/hashtags/{hashtag}/follow")
    fun unfollowHashTag(@Path("hashtag") hashtag: String): Completable
}

class HashtagsResponseDto(
    @SerializedName("hashtags")
    val hashtags: List<HashtagDto?>? = null
)

/**
 * One hashtag as the API sends it; entries missing the count or the text are dropped.
 */
class HashtagDto(
    @SerializedName("count")
    val count: Long? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String? = null
)

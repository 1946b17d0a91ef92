/*
 * Declares the Retrofit endpoints for listing, adding and removing account bookmarks, and for
 * checking whether given folders or posts are bookmarked, with Gson-named request and response
 * bodies; the nested Hilt module builds the implementation from the app-wide Retrofit instance.
 */
package uk.co.valroro.feature.bookmark.data

import com.google.gson.annotations.SerializedName
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookmarkApi {

    /**
     * Without a leading slash this path resolves relative to the base URL's path, while the
     * slash-prefixed paths below resolve from the host root.
     */
    @GET("api/v2/account/bookmarks")
    fun getBookmarks(
        @Query("per_page") perPage: Int,
        @Query("page") page: Int?,
        @Query("bookmarkable_type[]") vararg types: String
    ): Single<BookmarkListDto>

    @POST("/api/v2/account/bookmarks")
    fun addBookmark(@Body bookmark: Bookmark): Completable

    @DELETE("/api/v2/account/bookmarks/{type}/{id}")
    fun deleteBookmark(@Path("type") type: String, @Path("id") id: String): Completable

    @GET("/api/v1/archive_folders/bookmarks")
    fun getFolderBookmarked(@Query("ids[]") vararg ids: String): Single<Bookmarked>

    @GET("/api/v2/posts/bookmarks")
    fun getPostBookmarked(@Query("ids[]") vararg ids: String): Single<Bookmarked>

    class Bookmark(
        @SerializedName("bookmarkable_type") val type: String,
        @SerializedName("bookmarkable_id") val id: String
    )

    /**
     * The element type is left open because callers here only test whether the list is empty.
     */
    class Bookmarked(@SerializedName("bookmarks") val bookmarks: List<Any>?)

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        @Provides
        fun provideBookmarkApi(retrofit: Retrofit): BookmarkApi = retrofit.create(BookmarkApi::class.java)
    }
}

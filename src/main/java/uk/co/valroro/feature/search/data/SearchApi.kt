/*
 * Declares the Retrofit search endpoints and provides the SearchApi built from the app's Retrofit.
 * Each method sends the text as the query parameter and the page number as page.
 */
package uk.co.valroro.feature.search.data


import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.valroro.feature.post.data.PostsResponseDto

/**
 * Server-side search, one endpoint per kind of result. Pages are numbered from 1.
 */
interface SearchApi {

    /**
     * Results arrive under the assets key of SearchArticlesDto.
     */
    @GET("/api/v1/search/assets")
    fun searchArticles(@Query("query") query: String, @Query("page") page: Int): Single<SearchArticlesDto>

    @GET("/api/v1/search/archive_folders")
    fun searchFolders(@Query("query") query: String, @Query("page") page: Int): Single<SearchFoldersDto>

    @GET("/api/v1/search/members")
    fun searchMembers(@Query("query") query: String, @Query("page") page: Int): Single<SearchMembersDto>

    /**
     * Returns the feed's PostsResponseDto, which NetworkSearchPosts converts using the paywall.
     */
    @GET("/api/v1/search/posts")
    fun searchPosts(@Query("query") query: String, @Query("page") page: Int): Single<PostsResponseDto>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {
        // Unscoped, so each injection or Provider.get() calls retrofit.create again.
        @Provides
        fun searchApi(retrofit: Retrofit): SearchApi = retrofit.create(SearchApi::class.java)
    }
}

/*
 * Declares the Retrofit calls that read archive folders, their subfolders and their assets, each
 * returned as a single-value Rx stream. In the listing calls the first page is addressed by folder
 * id, while the next variants replace the whole path through @Url, and per_page must be passed
 * again on each of them.
 */
package uk.co.valroro.feature.folder.data

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Archive folders and their contents. Next-page calls take the absolute URL the previous page's
 * meta gave.
 */
interface FolderApi {

    @GET("/api/v1/archive_folders/{id}")
    fun getFolder(@Path("id") id: String): Single<FolderDtoResponse>

    /**
     * Looks a folder up by tag instead of by id; the response has the same shape as getFolder's.
     */
    @GET("/api/v1/archive_folders/tagged/{tag}")
    fun getTaggedFolder(@Path("tag") tag: String): Single<FolderDtoResponse>

    @GET("/api/v1/archive_folders/{id}/folders")
    fun getFolders(@Path("id") id: String, @Query("per_page") itemsCount: Int): Single<FoldersDtoResponse>

    @GET
    fun getNextFolders(@Url nextUrl: String, @Query("per_page") itemsCount: Int): Single<FoldersDtoResponse>

    @GET("/api/v1/archive_folders/{id}/assets")
    fun getFirstFolderFiles(@Path("id") id: String, @Query("per_page") itemsCount: Int): Single<AssetsDtoResponse>

    /**
     * Only the assets of the given type, e.g. "Track".
     */
    @GET("/api/v1/archive_folders/{id}/assets")
    fun getFiles(
        @Path("id") id: String,
        @Query("per_page") itemsCount: Int,
        @Query("type") type: String,
    ): Single<AssetsDtoResponse>

    @GET
    fun getNextFiles(@Url nextUrl: String, @Query("per_page") itemsCount: Int): Single<AssetsDtoResponse>
}

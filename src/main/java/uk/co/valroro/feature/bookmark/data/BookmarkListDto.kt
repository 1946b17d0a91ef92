/*
 * Gson shapes for one page of bookmarks and its pagination meta.
 */
package uk.co.valroro.feature.bookmark.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.folder.data.FolderDto
import uk.co.valroro.feature.post.data.PostDto
import uk.co.valroro.lib.pagination.data.MetaDto

/**
 * A page of GET api/v2/account/bookmarks. Each entry wraps the bookmarked post or folder.
 */
data class BookmarkListDto(
    @SerializedName("bookmarks") val bookmarks: List<BookmarkDto?>? = null,
    @SerializedName("meta") val meta: MetaDto? = null,
) {
    /**
     * Every field is nullable, so a missing entry or bookmarkable must be handled by the reader.
     */
    data class BookmarkDto(
        @SerializedName("bookmarkable") val bookmarkable: BookmarkableDto? = null,
    )

    /**
     * Holds the bookmarked post or folder; whichever the response lacks stays null.
     */
    data class BookmarkableDto(
        @SerializedName("post") val post: PostDto? = null,
        @SerializedName("folder") val folder: FolderDto? = null,
    )
}

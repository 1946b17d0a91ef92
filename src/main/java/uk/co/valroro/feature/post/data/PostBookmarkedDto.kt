package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

/**
 * The account's bookmarks among the requested posts.
 */
class PostBookmarkedDto(
    @SerializedName("bookmarks")
    val bookmarks: List<Entry>? = null,
) {
    /**
     * Bookmark id keyed by post id; entries missing either are left out.
     */
    val texts: Map<Long, String>
        get() = bookmarks.orEmpty()
            .mapNotNull { entry -> entry.postId?.let { postId -> entry.id?.let { postId to it } } }
            .toMap()

    class Entry(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("bookmarkable_id")
        val postId: Long? = null,
    )
}

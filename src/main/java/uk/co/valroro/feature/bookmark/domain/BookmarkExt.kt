/*
 * Maps a Bookmark to its id and BookmarkType by checking whether it is a Post or a Folder.
 */
package uk.co.valroro.feature.bookmark.domain

import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.post.domain.Post

object BookmarkExt {

    /**
     * The id of the bookmarked post or folder.
     */
    fun id(bookmark: Bookmark): String = when (bookmark) {
        is Post -> bookmark.id
        is Folder -> bookmark.id
        else -> throw IllegalArgumentException("Unknown bookmark ${bookmark::class.java.name}")
    }

    /**
     * Any Bookmark other than a Post or Folder throws IllegalArgumentException, here and in id.
     */
    fun type(bookmark: Bookmark): BookmarkType = when (bookmark) {
        is Post -> BookmarkType.POST
        is Folder -> BookmarkType.FOLDER
        else -> throw IllegalArgumentException("Unknown bookmark ${bookmark::class.java.name}")
    }
}

package uk.co.valroro.feature.bookmark.domain

import io.reactivex.Single

/**
 * Emits whether the account has bookmarked the item.
 */
interface IsBookmarked {
    fun isBookmarked(bookmark: Bookmark): Single<Boolean>
}

package uk.co.valroro.feature.bookmark.domain

import io.reactivex.Single

/**
 * Adds the bookmark when it is missing and removes it otherwise; emits whether the item is
 * bookmarked afterwards.
 */
interface ToggleBookmark {
    operator fun invoke(bookmark: Bookmark): Single<Boolean>
}

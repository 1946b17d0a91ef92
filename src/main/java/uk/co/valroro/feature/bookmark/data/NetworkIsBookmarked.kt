/*
 * Answers whether a single post or folder is bookmarked by calling the check endpoint that matches
 * its type with its id. Any non-empty bookmarks list means true. A 404 means false; other errors
 * pass through.
 */
package uk.co.valroro.feature.bookmark.data

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.bookmark.domain.BookmarkExt
import uk.co.valroro.feature.bookmark.domain.BookmarkType
import uk.co.valroro.feature.bookmark.domain.IsBookmarked

class NetworkIsBookmarked @Inject constructor(
    private val apiProvider: Provider<BookmarkApi>
) : IsBookmarked {

    override fun isBookmarked(bookmark: Bookmark): Single<Boolean> {
        // defer delays reading the id and type and fetching the API until subscription, so an
        // exception thrown there arrives as an error of the Single.
        return Single.defer { getBookmarked(bookmark) }
            .map { it.bookmarks.orEmpty().isNotEmpty() }
            .onErrorResumeNext {
                // A 404 means the item is not bookmarked
                if (it is HttpException && it.code() == 404) {
                    Single.just(false)
                } else {
                    Single.error(it)
                }
            }
    }

    private fun getBookmarked(bookmark: Bookmark): Single<BookmarkApi.Bookmarked> {
        val id = BookmarkExt.id(bookmark)
        return when (BookmarkExt.type(bookmark)) {
            BookmarkType.FOLDER -> api.getFolderBookmarked(id)
            BookmarkType.POST -> api.getPostBookmarked(id)
        }
    }

    /**
     * The getter asks the provider again on every access.
     */
    private val api: BookmarkApi
        get() = apiProvider.get()

}

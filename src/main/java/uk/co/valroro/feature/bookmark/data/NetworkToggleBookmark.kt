/*
 * Toggles a bookmark over the network: it reads the current state through IsBookmarked, then adds
 * or deletes through BookmarkApi and emits the opposite of what it read. Add and delete are built
 * lazily as deferred callables, and the companion's static functions issue the API calls with the
 * server's type name and the item id.
 */
package uk.co.valroro.feature.bookmark.data

import R.BookmarkToggleCallable
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.bookmark.domain.BookmarkExt
import uk.co.valroro.feature.bookmark.domain.BookmarkType
import uk.co.valroro.feature.bookmark.domain.IsBookmarked
import uk.co.valroro.feature.bookmark.domain.ToggleBookmark

class NetworkToggleBookmark @Inject constructor(
    private val isBookmarked: IsBookmarked,
    private val apiProvider: Provider<BookmarkApi>
) : ToggleBookmark {

    /**
     * Asks the server for the current state first, then flips it; emits the new state.
     */
    override fun invoke(bookmark: Bookmark): Single<Boolean> =
        isBookmarked.isBookmarked(bookmark)
            .flatMap { bookmarked ->
                val change = if (bookmarked) removeBookmark(bookmark) else addBookmark(bookmark)
                // Emits the new state only after the request completes: read true, delete, emit
                // false; a failed request fails the Single instead.
                change.toSingleDefault(!bookmarked)
            }

    /**
     * defer means no request is made until the flatMap subscribes, and a new call is built at each
     * subscription.
     */
    private fun addBookmark(bookmark: Bookmark): Completable = Completable.defer(toggleCall(bookmark, 1))

    private fun removeBookmark(bookmark: Bookmark): Completable = Completable.defer(toggleCall(bookmark, 0))

    /** The deferred call: key 0 removes the bookmark, any other key adds it. */
    @Suppress("UNCHECKED_CAST")
    private fun toggleCall(bookmark: Bookmark, key: Int): Callable<CompletableSource> =
        BookmarkToggleCallable(bookmark, this, key) as Callable<CompletableSource>

    /**
     * The server's bookmarkable_type names, the same ones GetBookmarks filters by.
     */
    private fun typeName(bookmark: Bookmark): String = when (BookmarkExt.type(bookmark)) {
        // The when needs no else because it covers both BookmarkType values; an unknown Bookmark
        // has already thrown in BookmarkExt.type.
        BookmarkType.POST -> "Post"
        BookmarkType.FOLDER -> "Folder"
    }

    companion object {
        /**
         * apiProvider.get() is called on each request, so the api is obtained at call time.
         */
        @JvmStatic
        fun addBookmark(bookmark: Bookmark, toggle: NetworkToggleBookmark): Completable =
            toggle.apiProvider.get().addBookmark(BookmarkApi.Bookmark(toggle.typeName(bookmark), BookmarkExt.id(bookmark)))

        @JvmStatic
        fun removeBookmark(bookmark: Bookmark, toggle: NetworkToggleBookmark): Completable =
            toggle.apiProvider.get().deleteBookmark(toggle.typeName(bookmark), BookmarkExt.id(bookmark))
    }
}

package uk.co.valroro.feature.bookmark.data

import io.reactivex.Completable
import io.reactivex.Single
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
                change.toSingleDefault(!bookmarked)
            }

    private fun addBookmark(bookmark: Bookmark): Completable = Completable.defer {
        apiProvider.get().addBookmark(BookmarkApi.Bookmark(typeName(bookmark), BookmarkExt.id(bookmark)))
    }

    private fun removeBookmark(bookmark: Bookmark): Completable = Completable.defer {
        apiProvider.get().deleteBookmark(typeName(bookmark), BookmarkExt.id(bookmark))
    }

    /**
     * The server's bookmarkable_type names, the same ones GetBookmarks filters by.
     */
    private fun typeName(bookmark: Bookmark): String = when (BookmarkExt.type(bookmark)) {
        BookmarkType.POST -> "Post"
        BookmarkType.FOLDER -> "Folder"
    }
}

package uk.co.valroro.feature.bookmark.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.bookmark.domain.BookmarkExt
import uk.co.valroro.feature.bookmark.domain.IsBookmarked
import uk.co.valroro.feature.bookmark.domain.ToggleBookmark

/**
 * Bookmark state of one item (a folder or a post) of a screen: loads whether it is bookmarked
 * and toggles it.
 */
@HiltViewModel
class BookmarkViewModel @Inject constructor(
    private val isBookmarked: IsBookmarked,
    private val toggleBookmark: ToggleBookmark,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val bookmarkedData = MutableLiveData<OnBookmarked>()
    private val bookmarkLoadedData = MutableLiveData<OnBookmarkLoaded>()

    /**
     * Result of each toggle.
     */
    fun bookmarked(): LiveData<OnBookmarked> = bookmarkedData

    /**
     * The current state of the item, after a load and after each successful toggle.
     */
    fun bookmarkLoaded(): LiveData<OnBookmarkLoaded> = bookmarkLoadedData

    fun loadBookmark(bookmark: Bookmark) {
        isBookmarked.isBookmarked(bookmark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { bookmarked ->
                    bookmarkLoadedData.value = OnBookmarkLoaded(id = BookmarkExt.id(bookmark), bookmarked = bookmarked)
                },
                onError = { error ->
                    Timber.e(error, "Failed to load bookmark")
                    bookmarkLoadedData.value = OnBookmarkLoaded(error = error)
                },
            )
            .addTo(disposables)
    }

    /**
     * The server decides the direction: a bookmarked item is removed, any other is added. On
     * success the new state is also sent as loaded, so the screen ends its loading state.
     */
    fun toggleBookmark(bookmark: Bookmark) {
        toggleBookmark.invoke(bookmark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { bookmarked ->
                    bookmarkedData.value = OnBookmarked(bookmarked = bookmarked)
                    bookmarkLoadedData.value = OnBookmarkLoaded(id = BookmarkExt.id(bookmark), bookmarked = bookmarked)
                },
                onError = { error ->
                    Timber.e(error, "Failed to toggle bookmark")
                    bookmarkedData.value = OnBookmarked(failure = error)
                },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class OnBookmarked(
        private val bookmarked: Boolean? = null,
        private val failure: Throwable? = null,
        private val handled: (() -> Unit)? = null,
    ) {
        fun isBookmarked(): Boolean? = bookmarked

        fun error(): Throwable? = failure

        fun onHandled(): (() -> Unit)? = handled
    }

    /**
     * The loaded state of the item with id folderId (the name is kept from the folder screen; a
     * post id for posts), or the error that kept it from loading.
     */
    class OnBookmarkLoaded(
        private val id: String? = null,
        private val bookmarked: Boolean? = null,
        val error: Throwable? = null,
        val onHandled: (() -> Unit)? = null,
    ) {
        fun folderId(): String? = id

        fun isBookmarked(): Boolean? = bookmarked

        fun error(): Throwable? = error

        fun onHandled(): (() -> Unit)? = onHandled
    }
}

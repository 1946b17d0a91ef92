package uk.co.valroro.feature.bookmark.ui

import android.app.Application
import android.text.SpannableStringBuilder
import androidx.core.text.bold
import androidx.core.text.color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.bookmark.R
import uk.co.valroro.feature.bookmark.data.GetBookmarks
import uk.co.valroro.feature.bookmark.domain.Bookmark
import uk.co.valroro.feature.bookmark.domain.BookmarkExt
import uk.co.valroro.feature.bookmark.domain.IsBookmarked
import uk.co.valroro.feature.bookmark.domain.ToggleBookmark
import uk.co.valroro.feature.component.folder.FolderKey
import uk.co.valroro.feature.component.folder.FolderSetImage
import uk.co.valroro.feature.component.folder.FolderTitle
import uk.co.valroro.feature.component.post.PostKey
import uk.co.valroro.feature.component.post.PostSetImage
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.design.popup.ThemedPopupMenu
import uk.co.valroro.lib.pageelement.GenericMoreRow
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.theme.ThemeDrawables

/**
 * Bookmark state of one item (a folder or a post) of a screen: loads whether it is bookmarked
 * and toggles it. Also the member's bookmark list: its rows, page by page, and removing one.
 */
@HiltViewModel
class BookmarkViewModel @Inject constructor(
    private val isBookmarked: IsBookmarked,
    private val toggleBookmark: ToggleBookmark,
    private val getBookmarks: GetBookmarks,
    private val application: Application,
    private val themeDrawables: ThemeDrawables,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val bookmarkedData = MutableLiveData<OnBookmarked>()
    private val bookmarkLoadedData = MutableLiveData<OnBookmarkLoaded>()
    private val onBookmarkData = MutableLiveData<OnBookmarkLoaded>()
    private var pagingSource: BookmarkPagingSource? = null

    /**
     * Result of each saveBookmark.
     */
    val onBookmark: LiveData<OnBookmarkLoaded> = onBookmarkData

    /**
     * The member's bookmarks, one row per post or folder; the first page loads when this is
     * observed.
     */
    val bookmarkData: LiveData<PagingData<PageElement>> = Pager(
        PagingConfig(pageSize = BookmarkPagingSource.PAGE_SIZE, enablePlaceholders = false)
    ) {
        BookmarkPagingSource(getBookmarks, ::bookmarkRow).also { pagingSource = it }
    }.liveData.cachedIn(viewModelScope)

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

    /**
     * Reloads the bookmark list from its first page, so a screen shown again lists bookmarks
     * changed elsewhere. Before bookmarkData is first observed there is nothing to reload.
     */
    fun loadBookmarks() {
        pagingSource?.invalidate()
    }

    /**
     * Removes a listed bookmark (a toggle: the item is bookmarked). onBookmark gets the new state
     * or the error.
     */
    fun saveBookmark(bookmark: Bookmark) {
        toggleBookmark.invoke(bookmark)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { bookmarked ->
                    onBookmarkData.value = OnBookmarkLoaded(id = BookmarkExt.id(bookmark), bookmarked = bookmarked)
                },
                onError = { error ->
                    Timber.e(error, "Failed to save bookmark")
                    onBookmarkData.value = OnBookmarkLoaded(error = error)
                },
            )
            .addTo(disposables)
    }

    /**
     * A post row is titled with its author over its text, a folder row with the folder's title;
     * the row's menu removes the bookmark. Other bookmarks get no row.
     */
    private fun bookmarkRow(bookmark: Bookmark): PageElement? {
        val colorFamily = ColorFamily.Post.resolve(application)
        val menuItems = listOf(
            ThemedPopupMenu.Item(
                R.id.bookmark_menu_action,
                application.getString(uk.co.valroro.lib.resources.R.string.bookmarks_remove)
            )
        )
        return when (bookmark) {
            is Post -> GenericMoreRow(
                pageElementKey = PostKey(bookmark),
                cta = bookmark.getAuthor()?.let { author ->
                    SetText.spanned(
                        SpannableStringBuilder().bold {
                            color(colorFamily.textColor()) { append(author.displayName) }
                        }
                    )
                },
                subtitle = bookmark.getContent()?.let { content ->
                    SetText.spanned(
                        SpannableStringBuilder().color(colorFamily.detailColor()) { append(content) }
                    )
                },
                image = PostSetImage(themeDrawables, colorFamily, bookmark),
                menuItems = menuItems,
            )
            is Folder -> GenericMoreRow(
                pageElementKey = FolderKey(bookmark),
                cta = FolderTitle(colorFamily, bookmark),
                image = FolderSetImage(themeDrawables, colorFamily, bookmark),
                menuItems = menuItems,
            )
            else -> null
        }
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

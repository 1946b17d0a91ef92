/*
 * Lists the member's bookmarks in a bare RecyclerView fed by BookmarkViewModel's paging data, with
 * loading, error and empty rows stacked above the list through a ConcatAdapter. Row taps open the
 * folder or post through BookmarkNavigation, and the menu action passes the item to saveBookmark;
 * each onBookmark event then either refreshes the list or shows its error.
 */
package uk.co.valroro.feature.bookmark.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.component.folder.FolderKey
import uk.co.valroro.feature.component.post.PostKey
import uk.co.valroro.lib.design.popup.ThemedPopupMenu
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pageelement.GenericMoreRow
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.PageElementPagingAdapter
import uk.co.valroro.lib.pageelement.ViewHolders
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.buildOnTop
import uk.co.valroro.ui.Snackbars

/**
 * The member's bookmarks (deeplink://bookmarks, "See all" on the own profile): one row per
 * bookmarked post or folder. A row opens its post or folder; its menu removes the bookmark.
 */
abstract class BookmarkListFragment : Fragment() {

    /**
     * Turns load errors into the text of the error row.
     */
    @Inject
    lateinit var errorMapper: ErrorMapper

    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    /**
     * Built as a field initializer, so it runs during fragment construction, as BookmarkNavigation
     * requires.
     */
    private val bookmarkNavigation: BookmarkNavigation = BookmarkNavigation.create(this)

    /**
     * The root view is the RecyclerView itself, which the cast in onViewCreated relies on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(uk.co.valroro.lib.resources.R.string.account_bookmarks_title)

        val viewHolders = ViewHolders()
        // Row taps go to onBookmarkClicked and menu picks to onBookmarkMenuClicked.
        with(GenericMoreRow) {
            viewHolders.register(onClick = ::onBookmarkClicked, onMenuClick = ::onBookmarkMenuClicked)
        }
        val bookmarkAdapter = PageElementPagingAdapter(viewHolders)
        (view as RecyclerView).adapter = bookmarkAdapter.buildOnTop {
            val layoutFactories = LayoutFactories()
            val errorLayout = layoutFactories.errorLayout(
                pagingAdapter,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                errorMessage = errorMapper::toFriendlyFormat
            )
            // Adapter order is top to bottom: loading, error and empty rows, then the bookmarks.
            ConcatAdapter(
                loading(layoutFactories.loadingLayout(ViewGroup.LayoutParams.WRAP_CONTENT)),
                error(errorLayout),
                empty(BookmarkEmptyState()),
                bookmarkAdapter
            )
        }

        // Called on every view creation, including after the view is recreated.
        bookmarkViewModel.loadBookmarks()
        bookmarkViewModel.bookmarkData.observe(viewLifecycleOwner) {
            // Paging data is bound to the view's lifecycle, not the fragment's.
            bookmarkAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        // A removed bookmark reloads the list; a failure only shows the error.
        bookmarkViewModel.onBookmark.observe(viewLifecycleOwner) { event ->
            val error = event.error
            // Only a successful event refreshes the paging list; a failed one leaves the list as
            // it is.
            if (error == null) bookmarkAdapter.refresh() else Snackbars(view).showError(error)
        }
    }

    private fun onBookmarkClicked(key: PageElement.Key) {
        // Keys other than folders and posts are ignored.
        when (key) {
            is FolderKey -> bookmarkNavigation.open(key.folder)
            is PostKey -> bookmarkNavigation.open(key.post)
            else -> Unit
        }
    }

    private fun onBookmarkMenuClicked(key: PageElement.Key, item: ThemedPopupMenu.Item) {
        // Menu items other than the bookmark action are ignored.
        if (item.itemId != uk.co.valroro.feature.bookmark.R.id.bookmark_menu_action) return
        when (key) {
            is FolderKey -> bookmarkViewModel.saveBookmark(key.folder)
            is PostKey -> bookmarkViewModel.saveBookmark(key.post)
            else -> Unit
        }
    }

    /**
     * BookmarkListFragment is abstract, and this Hilt entry point is the class that gets
     * instantiated.
     */
    @AndroidEntryPoint(BookmarkListFragment::class)
    class EntryPoint : Hilt_BookmarkListFragment_EntryPoint()
}

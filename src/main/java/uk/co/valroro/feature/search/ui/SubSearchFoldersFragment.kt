/*
 * Shows every folder that matches the search query, one page at a time, and opens a folder when
 * its row is tapped. SubSearchFragment takes the titles, empty message, view model and click
 * handler from this fragment. For each query held in its SavedStateHandle, the view model builds a
 * new pager over NetworkSearchFolders. Navigation goes through SearchNavigation, which needs no
 * injected handler.
 */
package uk.co.valroro.feature.search.ui

import android.app.Application
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.PagingData
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uk.co.valroro.feature.component.folder.FolderKey
import uk.co.valroro.feature.search.R
import uk.co.valroro.feature.search.data.NetworkSearchFolders
import uk.co.valroro.feature.search.ui.PagedSearchSource.Companion.pagedSearch
import uk.co.valroro.feature.search.ui.component.FolderPageElementFactory
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.PageElement

/**
 * All folders matching the search query, page by page; a click opens the folder.
 */
@AndroidEntryPoint(SubSearchFragment::class)
class SubSearchFoldersFragment : Hilt_SubSearchFoldersFragment() {

    /**
     * Created during construction. It only holds the fragment and looks up the nav controller when
     * a folder is opened.
     */
    private val searchNavigation = SearchNavigation.create(this)

    private val foldersViewModel: SubSearchFoldersViewModel by viewModels()

    override val title: CharSequence
        get() = getString(R.string.search_folders)

    override val subtitle: CharSequence
        get() = getString(R.string.search_folders)

    override val emptyMessageRes: Int
        get() = R.string.search_folders_empty

    override val viewModel: SubSearchViewModel
        get() = foldersViewModel

    override val itemClickHandler: (PageElement.Key) -> Unit
        get() = ::onItemClick

    private fun onItemClick(key: PageElement.Key) {
        // Keys other than FolderKey, such as the one on a header row, are ignored.
        if (key is FolderKey) searchNavigation.openFolder(key.folder)
    }

    @HiltViewModel
    class SubSearchFoldersViewModel @Inject constructor(
        private val application: Application,
        private val elementFactory: FolderPageElementFactory.Factory,
        private val networkSearchFolders: NetworkSearchFolders,
        savedStateHandle: SavedStateHandle,
    ) : ViewModel(), SubSearchViewModel {

        /**
         * The fragment's arguments seed the handle, so the query passed under QUERY_ARG_KEY is the
         * first value, and later values are saved back into the handle.
         */
        override val query: MutableLiveData<String> = savedStateHandle.getLiveData(QUERY_ARG_KEY)

        /**
         * Each query value builds a new element factory and a new pager. switchMap stops observing
         * the previous pager's LiveData.
         */
        override val pagingData: LiveData<PagingData<PageElement>> = query.switchMap { text ->
            val elements = elementFactory.create(ColorFamily.Post.resolve(application))
            pagedSearch {
                // A null query is searched as an empty string. Each folder in a page becomes a row
                // through elements::item.
                PagedSearchSource({ page -> networkSearchFolders.searchFolders2(text.orEmpty(), page) }, elements::item)
            }
        }

        companion object {
            const val QUERY_ARG_KEY = "ARG_QUERY"
        }
    }
}

/*
 * Supplies a one-page Paging source for offline content. It holds a single synthetic folder,
 * titled with the localized "downloads" string, present only when the downloader reports at least
 * one stored asset. The source has no keys, so paging never goes beyond this one page.
 */
package uk.co.valroro.feature.folder.ui.main

import android.app.Application
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader
import uk.co.valroro.feature.folder.domain.Folder

class OfflineFoldersSource(
    private val application: Application,
    private val archiveItemDownloader: ArchiveItemDownloader
) : RxPagingSource<String, Folder>() {

    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, Folder>> {
        // Starts from an empty Folder and sets only the title, so this entry has no image or
        // subscription plan of its own.
        val folder = Folder.empty().copy(
            title = application.getString(R.string.downloads)
        )
        return archiveItemDownloader.observeAssets()
            .map<LoadResult<String, Folder>> { items ->
                LoadResult.Page(
                    data = if (items.isNotEmpty()) listOf(folder) else listOf(),
                    prevKey = null,
                    nextKey = null
                )
            }
    }

    override fun getRefreshKey(state: PagingState<String, Folder>): String? {
        // With no keys there is only one page, so a refresh reloads it from the start.
        return null
    }
}

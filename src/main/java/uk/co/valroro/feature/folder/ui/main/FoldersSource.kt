/*
 * Pages through the child folders of one parent folder for Paging 3. It waits until the network
 * reports a connection, then asks ArchiveRepository for a page. The first page is requested by
 * folder id, and each later page by the next-page URL that the previous page returned. Each loaded
 * child takes the parent's title-hidden flag. Two fields carry state between loads: the running
 * item count and the most recent URL key.
 */
package uk.co.valroro.feature.folder.ui.main

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import uk.co.valroro.feature.folder.data.ArchiveRepository
import uk.co.valroro.feature.folder.data.SearchKey
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.lib.rx.network.RxNetwork

class FoldersSource(
    private val folder: Folder,
    private val archiveRepository: ArchiveRepository,
    private val rxNetwork: RxNetwork,
    private val pageSize: Int
) : RxPagingSource<String, Folder>() {

    /**
     * Holds the URL key of the latest load. It is null when that load was the first page.
     */
    private var searchUrl: String? = null
    /**
     * Counts every item loaded so far by this instance and is used as itemsBefore. For example,
     * with pages of 20 items, the first page reports 0 and the second reports 20.
     */
    private var loadedCount = 0

    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, Folder>> {
        // Waits for the first emission reporting a connection. If the connectivity stream ends
        // without one, the Single fails.
        return rxNetwork.observeConnectivity()
            .filter { it }
            .take(1)
            .firstOrError()
            .flatMap { isConnected -> loadFoldersPage(params) }
    }

    private fun loadFoldersPage(
        params: LoadParams<String>
    ): Single<LoadResult<String, Folder>> {
        val requestUrl = params.key
        // A null or blank key means the first page, fetched by the parent's id.
        val searchKey = if (requestUrl.isNullOrBlank())
            SearchKey.Id(folder.id, pageSize)
        else
            SearchKey.Url(requestUrl, pageSize)

        searchUrl = requestUrl.takeUnless { it.isNullOrBlank() }

        return archiveRepository.folderPageByKey(searchKey)
            .map<LoadResult<String, Folder>> { page ->
                val paginationMeta = page.meta
                val size = page.data.size
                LoadResult.Page(
                    data = page.data.map { folder ->
                        folder.copy(isTitleHidden = this.folder.isTitleHidden)
                    },
                    prevKey = null,
                    nextKey = paginationMeta.nextPageUrl,
                    itemsBefore = loadedCount,
                    itemsAfter = Int.MIN_VALUE
                ).also {
                    loadedCount += size
                }
            }
            .onErrorReturn {
                // A failed load becomes a LoadResult.Error, so Paging reports it as a load state
                // instead of the stream ending with an error.
                LoadResult.Error(it)
            }
    }

    override fun getRefreshKey(state: PagingState<String, Folder>): String? {
        // The most recent URL key is the refresh key. After a first-page load this is null, so a
        // refresh starts again from the folder id.
        return searchUrl
    }
}

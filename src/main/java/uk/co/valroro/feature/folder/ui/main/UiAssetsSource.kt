/*
 * Supplies pages of UiAsset to the Paging library, choosing at each load between a network path
 * and a downloads-only path. Offline folders, or loads made while the first connection reading is
 * false, map the downloader's asset list into one page with no further keys. Otherwise a page is
 * fetched from the archive repository, by folder id or by a page URL key, and each asset is
 * flagged from the downloader's download snapshot. Each online load updates the stored key and the
 * running item count.
 */
package uk.co.valroro.feature.folder.ui.main

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import io.reactivex.SingleSource
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader
import uk.co.valroro.feature.folder.data.ArchiveRepository
import uk.co.valroro.feature.folder.data.DownloadTasksSnapshot
import uk.co.valroro.feature.folder.data.SearchKey
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.lib.rx.network.RxNetwork

/**
 * Handles both:
 * - online folders (driven by archive repository pages and download state)
 * - offline folders, or no connection (driven by downloaded archive items only)
 */
class UiAssetsSource(
    private val folder: Folder,
    private val archiveRepository: ArchiveRepository,
    private val archiveItemDownloader: ArchiveItemDownloader,
    private val rxNetwork: RxNetwork,
    private val pageSize: Int,
) : RxPagingSource<String, UiAsset>() {

    /**
     * Holds the last non-blank key used for an online load; it is null after a first-page load and
     * is returned as the refresh key.
     */
    private var searchQuery: String? = null
    /**
     * Running total of items from online pages, used as itemsBefore for the next page; it only
     * ever grows.
     */
    private var itemsLoaded = 0

    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, UiAsset>> =
        if (folder.isOffline) {
            loadOffline()
        } else {
            // Only the first connection value is used: take(1) followed by firstOrError yields a
            // Single, which fails if the stream completes without a value.
            rxNetwork
                .observeConnection()
                .take(1)
                .firstOrError()
                .flatMap { isConnected ->
                    loadForConnection(isConnected, params)
                }
        }

    private fun loadForConnection(
        isConnected: Boolean,
        params: LoadParams<String>,
    ): Single<LoadResult<String, UiAsset>> =
        if (isConnected) loadOnline(params) else loadOffline()

    private fun loadOffline(): Single<LoadResult<String, UiAsset>> =
        archiveItemDownloader
            .observeAssets()
            .map { it.toDownloadedPage() }

    private fun loadOnline(params: LoadParams<String>): Single<LoadResult<String, UiAsset>> {
        val key = params.key
        // A null or blank key requests the first page by folder id; any other key is used as a
        // page URL, such as the nextPageUrl of an earlier page.
        val searchKey = if (key == null || key.isBlank()) {
            SearchKey.Id(folder.id, pageSize)
        } else {
            SearchKey.Url(key, pageSize)
        }
        searchQuery = key.takeUnless { it.isNullOrBlank() }
        return archiveRepository
            .assetPageByKey(searchKey)
            .flatMap { loadPageFromStorage(key, it) }
            .onErrorReturn { it.toErrorResult() }
    }

    private fun loadPageFromStorage(
        key: String?,
        page: Page<Asset>,
    ): SingleSource<LoadResult<String, UiAsset>> =
        archiveItemDownloader
            .observeDownloadSnapshot()
            .map { snapshot -> page.toPageResult(key, snapshot) }

    /**
     * Offline folders always refresh from a null key; online folders reload from the last stored
     * key.
     */
    override fun getRefreshKey(state: PagingState<String, UiAsset>): String? =
        if (!folder.isOffline) searchQuery else null

    private fun Page<Asset>.toPageResult(
        key: String?,
        snapshot: DownloadTasksSnapshot,
    ): LoadResult<String, UiAsset> {
        val pagination = meta
        // The count is read before it is increased: with 20-item pages, the second page reports
        // itemsBefore 20, and the total then becomes 40.
        val currentItemsLoaded = itemsLoaded
        itemsLoaded += data.size
        return LoadResult.Page(
            data = data.map { asset ->
                UiAsset(
                    asset = asset,
                    viewType = folder.viewType,
                    hideNames = folder.hideNames,
                    isDownloading = snapshot.downloading[asset.id] ?: false,
                    isDownloaded = snapshot.downloaded[asset.id] ?: false
                )
            },
            prevKey = null,
            nextKey = pagination.nextPageUrl,
            itemsBefore = currentItemsLoaded,
        )
    }

    /**
     * Every item here is marked downloaded, and with both keys null the list forms one final page.
     */
    private fun List<Asset>.toDownloadedPage(): LoadResult<String, UiAsset> = LoadResult.Page(
        data = map { asset ->
            UiAsset(
                asset = asset,
                viewType = folder.viewType,
                hideNames = folder.hideNames,
                isDownloaded = true
            )
        },
        prevKey = null,
        nextKey = null
    )

    private fun Throwable.toErrorResult(): LoadResult<String, UiAsset> = LoadResult.Error(this)
}

package uk.co.valroro.feature.folder.ui.main

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader
import uk.co.valroro.feature.folder.data.ArchiveRepository
import uk.co.valroro.feature.folder.data.AssetDownloadTask
import uk.co.valroro.feature.folder.data.AssetFile
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.lib.network.RedirectHeadRequest
import uk.co.valroro.lib.rx.network.RxNetwork

/**
 * State of one archive folder screen. The folder comes from the fragment arguments: an id, else a
 * tag, else the archive's landing folder; "OFFLINE" is the folder of downloads. Its content is
 * paged as subfolders, assets and the downloads row.
 */
@HiltViewModel
class ArchiveViewModel @Inject internal constructor(
    savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val archiveRepository: ArchiveRepository,
    private val archiveItemDownloader: ArchiveItemDownloader,
    private val redirectHeadRequest: RedirectHeadRequest,
    private val rxNetwork: RxNetwork,
) : ViewModel() {

    private val folderId: String? = savedStateHandle["ARG_ARCHIVE_FOLDER_ID"]
    private val folderTag: String? = savedStateHandle["ARG_ARCHIVE_TAG"]
    private val disposables = CompositeDisposable()
    private val pagingConfig = PagingConfig(pageSize = PAGE_SIZE)

    private val folderData = MutableLiveData<Folder>()
    private val folderResultData = MutableLiveData<Result<Folder>>()
    private val refreshPageData = MutableLiveData<OnRefreshPage>()
    private val removeDownloadData = MutableLiveData<OnRemoveDownload>()
    private val openPdfData = MutableLiveData<OnOpenPdf>()

    val folderResult: LiveData<Result<Folder>> = folderResultData
    val refreshPage: LiveData<OnRefreshPage> = refreshPageData
    val removeDownload: LiveData<OnRemoveDownload> = removeDownloadData
    val openPdfEvents: LiveData<OnOpenPdf> = openPdfData

    val assetPages: LiveData<PagingData<UiAsset>> =
        folderData.switchMap(ArchiveViewModelCallback(this, 5).returning<Folder, LiveData<PagingData<UiAsset>>>())

    val folderPages: LiveData<PagingData<Folder>> =
        folderData.switchMap(ArchiveViewModelCallback(this, 6).returning<Folder, LiveData<PagingData<Folder>>>())

    val offlineFolderPages: LiveData<PagingData<Folder>> =
        folderData.switchMap(ArchiveViewModelCallback(this, 8).returning<Folder, LiveData<PagingData<Folder>>>())

    /**
     * Id of the folder shown, once loaded; the argument id until then.
     */
    val currentFolderId: String?
        get() = folderData.value?.id ?: folderId

    init {
        loadFolder()
    }

    private fun folderSingle(): Single<Folder> = when {
        folderId == Folder.OFFLINE_ID -> Single.just(Folder.empty())
        !folderId.isNullOrBlank() -> archiveRepository.folderById(folderId)
        !folderTag.isNullOrBlank() -> archiveRepository.folderByTag(folderTag)
        else -> archiveRepository.archiveFolderSingle()
    }

    private fun loadFolder() {
        folderSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = ArchiveViewModelCallback(this, 0).returning(),
                onError = ArchiveViewModelCallback(this, 2).returning(),
            )
            .addTo(disposables)
    }

    /**
     * Downloads a track, image or document for offline use; other assets cannot be downloaded.
     * The list is refreshed when the download starts and again when it ends.
     */
    fun onAssetClicked(asset: Asset) {
        val download: Observable<AssetDownloadTask> = when (asset) {
            is Asset.Track -> archiveItemDownloader.downloadTrack(asset)
            is Asset.Image -> archiveItemDownloader.downloadImage(asset)
            is Asset.Document -> archiveItemDownloader.downloadDocument(asset)
            else -> return
        }
        download
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = ArchiveViewModelCallback(this, 3).returning(),
                onError = ArchiveViewModelCallback(this, 4).returning(),
            )
            .addTo(disposables)
    }

    /**
     * A downloaded document opens from its file; otherwise its URL is first resolved through the
     * server's redirect.
     */
    fun onDocumentOpen(document: Asset.Document) {
        val file = AssetFile.fileFor(document, application)
        val pathSingle = if (file.exists()) {
            Single.just(file.path)
        } else {
            redirectHeadRequest.resolveRedirectAsync(document.url)
        }
        pathSingle
            .map { path -> document to path }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = ArchiveViewModelCallback(this, 1).returning(),
                onError = ArchiveViewModelCallback(this, 7).returning(),
            )
            .addTo(disposables)
    }

    fun deleteDownload(asset: Asset) {
        archiveItemDownloader.removeDownload(asset.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { removeDownloadData.value = OnRemoveDownload(removed = asset, handled = ArchiveViewModelSupplier(this, 4).returning()) },
                onError = { error -> removeDownloadData.value = OnRemoveDownload(failure = error, handled = ArchiveViewModelSupplier(this, 4).returning()) },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * The folder's lists should reload, e.g. after a download changed.
     */
    class OnRefreshPage(private val handled: (() -> Unit)? = null) {
        fun onHandled(): (() -> Unit)? = handled
    }

    class OnRemoveDownload(
        private val removed: Asset? = null,
        private val failure: Throwable? = null,
        private val handled: (() -> Unit)? = null,
    ) {
        fun removedItem(): Asset? = removed

        fun error(): Throwable? = failure

        fun onHandled(): (() -> Unit)? = handled
    }

    /**
     * A document to open from path, or the error that kept it from opening.
     */
    class OnOpenPdf(
        val document: Asset.Document? = null,
        val path: String? = null,
        val error: Throwable? = null,
        val callback: (() -> Unit)? = null,
    )

    companion object {
        private const val PAGE_SIZE = 20

        /** The first commit's dispatchers are untyped functions; each is handed on as the type its caller takes. */
        @Suppress("UNCHECKED_CAST")
        private fun <T, R> Function1<Any?, Any?>.returning(): (T) -> R = this as (T) -> R

        @Suppress("UNCHECKED_CAST")
        private fun <R> Function0<Any?>.returning(): () -> R = this as () -> R

        @JvmStatic
        fun onFolderLoaded(model: ArchiveViewModel, folder: Folder): Any {
            model.folderData.value = folder
            model.folderResultData.value = Result.success(folder)
            return Unit
        }

        /** The document and the path it opens from, once resolved. */
        @JvmStatic
        fun onPairLoaded(model: ArchiveViewModel, pair: Pair<Asset.Document, String>): Any {
            model.openPdfData.value = OnOpenPdf(pair.first, pair.second, callback = ArchiveViewModelSupplier(model, 6).returning())
            return Unit
        }

        @JvmStatic
        fun onLoadError(model: ArchiveViewModel, error: Throwable): Any {
            Timber.e(error, "Failed to load folder")
            model.folderResultData.value = Result.failure(error)
            return Unit
        }

        /** A download started or ended: the lists show its state. */
        @JvmStatic
        fun onDownloadTaskUpdated(model: ArchiveViewModel, task: AssetDownloadTask): Any {
            model.refreshPageData.value = OnRefreshPage()
            return Unit
        }

        @JvmStatic
        fun onDownloadError(model: ArchiveViewModel, error: Throwable): Any {
            Timber.e(error, "Failed to download")
            model.removeDownloadData.value = OnRemoveDownload(failure = error, handled = ArchiveViewModelSupplier(model, 4).returning())
            return Unit
        }

        /** The assets of [folder], paged. */
        @JvmStatic
        fun onFolderChanged(model: ArchiveViewModel, folder: Folder): Any =
            Pager(model.pagingConfig, pagingSourceFactory = FolderPagingConfigSupplier(folder, model, model.pagingConfig, 0).returning<UiAssetsSource>())
                .liveData.cachedIn(model.viewModelScope)

        /** The subfolders of [folder], paged. */
        @JvmStatic
        fun onFolderFetched(model: ArchiveViewModel, folder: Folder): Any =
            Pager(model.pagingConfig, pagingSourceFactory = FolderPagingConfigSupplier(folder, model, model.pagingConfig, 1).returning<FoldersSource>())
                .liveData.cachedIn(model.viewModelScope)

        /** The document's path could not be resolved. */
        @JvmStatic
        fun onFetchError(model: ArchiveViewModel, error: Throwable): Any {
            model.openPdfData.value = OnOpenPdf(error = error, callback = ArchiveViewModelSupplier(model, 6).returning())
            return Unit
        }

        /** The downloads row, paged. */
        @JvmStatic
        fun onFolderReceived(model: ArchiveViewModel, folder: Folder): Any =
            Pager(model.pagingConfig) { OfflineFoldersSource(model.application, model.archiveItemDownloader) }
                .liveData.cachedIn(model.viewModelScope)

        /** [folder] changed on the server: it is shown again. */
        @JvmStatic
        fun onFolderUpdated(model: ArchiveViewModel, folder: Folder): Any = onFolderLoaded(model, folder)

        /** The folder failed to load: it is asked for again. */
        @JvmStatic
        fun onRetry(model: ArchiveViewModel): Any {
            model.loadFolder()
            return Unit
        }

        /** The folder's lists are read again. */
        @JvmStatic
        fun onRefresh(model: ArchiveViewModel): Any {
            model.refreshPageData.value = OnRefreshPage()
            return Unit
        }

        /** The folder and, with it, its lists are loaded again. */
        @JvmStatic
        fun onReload(model: ArchiveViewModel): Any = onRetry(model)

        /** The lists read on from the pages shown. */
        @JvmStatic
        fun onLoadMore(model: ArchiveViewModel): Any = onRefresh(model)

        /** A removal (or its failure) was handled: it is not handed to the next view. */
        @JvmStatic
        fun onClear(model: ArchiveViewModel): Any {
            model.removeDownloadData.value = null
            return Unit
        }

        /** The downloads and loads under way are given up. */
        @JvmStatic
        fun onCancel(model: ArchiveViewModel): Any {
            model.disposables.clear()
            return Unit
        }

        /** The document was opened (or its error shown): it is not handed to the next view. */
        @JvmStatic
        fun onDismiss(model: ArchiveViewModel): Any {
            model.openPdfData.value = null
            return Unit
        }

        @JvmStatic
        fun createPagingSource(folder: Folder, model: ArchiveViewModel, config: PagingConfig): Any =
            UiAssetsSource(folder, model.archiveRepository, model.archiveItemDownloader, model.rxNetwork, config.pageSize)

        @JvmStatic
        fun createAlternatePagingSource(folder: Folder, model: ArchiveViewModel, config: PagingConfig): Any =
            FoldersSource(folder, model.archiveRepository, model.rxNetwork, config.pageSize)
    }
}

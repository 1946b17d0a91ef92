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

    val assetPages: LiveData<PagingData<UiAsset>> = folderData.switchMap { folder ->
        Pager(pagingConfig) {
            UiAssetsSource(folder, archiveRepository, archiveItemDownloader, rxNetwork, PAGE_SIZE)
        }.liveData.cachedIn(viewModelScope)
    }

    val folderPages: LiveData<PagingData<Folder>> = folderData.switchMap { folder ->
        Pager(pagingConfig) { FoldersSource(folder, archiveRepository, rxNetwork, PAGE_SIZE) }
            .liveData.cachedIn(viewModelScope)
    }

    val offlineFolderPages: LiveData<PagingData<Folder>> = folderData.switchMap {
        Pager(pagingConfig) { OfflineFoldersSource(application, archiveItemDownloader) }
            .liveData.cachedIn(viewModelScope)
    }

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
                onSuccess = { folder ->
                    folderData.value = folder
                    folderResultData.value = Result.success(folder)
                },
                onError = { error ->
                    Timber.e(error, "Failed to load folder")
                    folderResultData.value = Result.failure(error)
                },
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
                onNext = { refreshPageData.value = OnRefreshPage() },
                onError = { error ->
                    Timber.e(error, "Failed to download ${asset.id}")
                    removeDownloadData.value = OnRemoveDownload(failure = error)
                },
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
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { path -> openPdfData.value = OnOpenPdf(document = document, path = path) },
                onError = { error -> openPdfData.value = OnOpenPdf(error = error) },
            )
            .addTo(disposables)
    }

    fun deleteDownload(asset: Asset) {
        archiveItemDownloader.removeDownload(asset.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = { removeDownloadData.value = OnRemoveDownload(removed = asset) },
                onError = { error -> removeDownloadData.value = OnRemoveDownload(failure = error) },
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

    private companion object {
        const val PAGE_SIZE = 20
    }
}

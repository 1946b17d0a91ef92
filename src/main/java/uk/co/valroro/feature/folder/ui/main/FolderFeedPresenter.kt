/*
 * Runs a folder-browsing screen inside a fragment. It builds a RecyclerView adapter stack of a
 * header, a loading row and per-folder content, and feeds three paging adapters from
 * ArchiveViewModel. Taps on folders and assets either open them or start a purchase or paywall
 * flow. Each time a folder is bound, the content adapter picks the root layout (folder list plus
 * offline list) or the asset list, and records which adapters a retry should refresh. Callers get
 * an instance from Factory, call buildAdapter, then call observeViewModel once the fragment's view
 * exists; purchases and paywall successes call retryNow to reload the current folder.
 */
package uk.co.valroro.feature.folder.ui.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.deeplink.OpenDeeplink
import uk.co.valroro.feature.deeplink.UrlNavAction
import uk.co.valroro.feature.folder.data.AssetFile
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.folder.ui.player.FolderPlayerNavigation
import uk.co.valroro.feature.iap.ui.BuyInAppProductDialogExt
import uk.co.valroro.feature.media.MediaViewActivity
import uk.co.valroro.feature.paywall.domain.PremiumStatus
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.paywall.ui.paywallNavigationFor
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pagination.ConcreteStateAdapter
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.buildOnTop
import uk.co.valroro.ui.Snackbars

/**
 * The constructor is private, so instances come only from Factory.create, which passes the
 * fragment-scoped dependencies through.
 */
class FolderFeedPresenter private constructor(
    private val fragment: Fragment,
    private val navigationHandler: INavigationHandler,
    private val openDeeplink: OpenDeeplink,
    private val urlNavAction: UrlNavAction,
    private val errorMapper: ErrorMapper,
    private val folderPlayerNavigation: FolderPlayerNavigation,
) {

    private val layoutFactories = LayoutFactories()

    /**
     * Read for the first time while contentAdapter is built during construction, so the fragment
     * must already have a context when the presenter is created.
     */
    private val wallColor by lazy {
        ColorFamily.Wall.from(fragment.requireContext())
    }

    // Read on each use: the presenter outlives the fragment's views, so a snackbar anchors to the
    // view shown now.
    private val snackbars: Snackbars get() = Snackbars(fragment.requireView())

    /**
     * The lambda passed in reads foldersAdapter, assetsAdapter, retryAction and adapterCallback,
     * which are declared further down; they are looked up when the lambda runs, not when it is
     * created.
     */
    private val contentAdapter = createContentAdapter()

    private val headerAdapter = FolderHeaderAdapter()

    /**
     * Both folder lists send taps through maybeOpenFolder; on the root folder this offline list is
     * shown below the regular folder list.
     */
    private val offlineFolder = FolderListAdapter(::maybeOpenFolder)

    private val foldersAdapter = FolderListAdapter(::maybeOpenFolder)

    /**
     * Taps go through maybeOpenAsset and removals through removeDownload; the last handler passes
     * the item to the view model's onAssetClicked.
     */
    private val assetsAdapter = AssetListAdapter(::maybeOpenAsset, ::removeDownload) { archiveViewModel.onAssetClicked(it) }

    private val paywallNavigation = paywallNavigationFor(fragment)

    // Notified with the paging adapter that is shown for the current folder
    var adapterCallback: (PagingDataAdapter<*, *>) -> Unit = {}

    private val archiveViewModel: ArchiveViewModel by fragment.viewModels()

    // Refreshes the paging adapters of the folder that is currently shown
    private var retryAction: () -> Unit = {}

    private fun showError(error: Throwable) {
        snackbars.showSnackbar(errorMapper.toFriendlyFormat(error))
    }

    /**
     * Free assets open at once. An in-app product shows the buy dialog, and its completion
     * callback reloads the current folder. A subscription opens the paywall and reloads only on
     * Success. In either paid case the asset itself is not opened afterwards; only the list
     * reloads.
     */
    private fun maybeOpenAsset(asset: Asset) = when (val premium = asset.premiumStatus) {
        PremiumStatus.Free -> openAsset(asset)
        is PremiumStatus.InAppPurchase -> BuyInAppProductDialogExt.showBuyDialog(fragment, premium.productId) { retryNow() }
        is PremiumStatus.Subscription -> {
            paywallNavigation.open(
                PaywallNavigation.Args(
                    PaywallNavigation.SourceType.FOLDER,
                    PaywallNavigation.SourceId.FOLDER,
                    premium.subscriptionId,
                ),
            ) { result ->
                if (result is PaywallNavigation.Result.Success) {
                    retryNow()
                }
            }
        }
    }

    /**
     * Uses the same premium rules as maybeOpenAsset, with the same FOLDER source type and id for
     * the paywall.
     */
    private fun maybeOpenFolder(folder: Folder) = when (val premium = folder.premiumStatus) {
        PremiumStatus.Free -> openFolder(folder)
        is PremiumStatus.InAppPurchase -> BuyInAppProductDialogExt.showBuyDialog(fragment, premium.productId) { retryNow() }
        is PremiumStatus.Subscription -> {
            paywallNavigation.open(
                PaywallNavigation.Args(
                    PaywallNavigation.SourceType.FOLDER,
                    PaywallNavigation.SourceId.FOLDER,
                    premium.subscriptionId,
                ),
            ) { result ->
                if (result is PaywallNavigation.Result.Success) {
                    retryNow()
                }
            }
        }
    }

    /**
     * The lambda receives the folder being bound and returns the adapter for its body. It also
     * replaces retryAction and announces the shown paging adapter, so both always follow the
     * latest folder.
     */
    private fun createContentAdapter() = FolderContentAdapter(wallColor) { folder ->
        if (folder.isRootFolder) {
            retryAction = {
                offlineFolder.refresh()
                foldersAdapter.refresh()
            }
            // adapterCallback is read at call time, so a callback set by onPagingAdapterCreated
            // after construction still receives this adapter.
            adapterCallback(foldersAdapter)
            ConcatAdapter(
                decorate(foldersAdapter),
                offlineFolder,
            )
        } else {
            // Non-root folders list only assets, so a retry refreshes just that adapter.
            retryAction = { assetsAdapter.refresh() }
            adapterCallback(assetsAdapter)
            ConcatAdapter(
                decorate(assetsAdapter),
            )
        }
    }

    /**
     * Places an error row, then an empty-state row, in front of the paging adapter's own items.
     */
    private fun decorate(adapter: PagingDataAdapter<*, *>) = adapter.buildOnTop {
        // Needs the fragment's view, so it can only run while the view exists, as it does when a
        // folder is bound from the view-lifecycle observer.
        val context = fragment.requireView().context
        val emptyViewColorFamily = ColorFamily.Wall.from(context)
        val emptyLayout = layoutFactories.emptyBindingLayout(
            R.string.folder_empty,
            emptyViewColorFamily,
        ) { binding ->
            binding.root.layoutParams.let {
                // Stretching the empty row to MATCH_PARENT lets the empty message fill the list
                // area. Reassigning layoutParams makes the view lay itself out again with the new
                // height.
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                binding.root.layoutParams = it
            }
        }
        // The error row wraps its content and turns errors into text with the same mapper as the
        // snackbars.
        val errorLayout = layoutFactories.retryOnErrorLayout(
            this.adapter,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            emptyViewColorFamily,
            errorMapper::toFriendlyFormat,
        )
        ConcatAdapter(
            createTertiaryStateAdapter(errorLayout),
            createNotificationStateAdapter(emptyLayout),
            this.adapter,
        )
    }

    private fun bindFolder(folder: Folder) {
        // The header adapter takes a list, so the folder is wrapped as a single item.
        headerAdapter.bind(listOf(folder))
        contentAdapter.bind(folder)
    }

    private fun onOpenPdf(openPdf: ArchiveViewModel.OnOpenPdf?) {
        // Null events are ignored.
        if (openPdf == null) return
        val document = openPdf.document
        val path = openPdf.path
        // A document opens only when both document and path are set.
        if (document != null && path != null) {
            openDocument(document, path)
        }
        // The error is checked separately, so one event can both open a file and show an error;
        // the callback runs last in every non-null case.
        val error = openPdf.error
        if (error != null) {
            showError(error)
        }
        openPdf.callback?.invoke()
    }

    private fun openTrack(track: Asset.Track) {
        // The activity is used as the context for starting the player for the current folder at
        // the tapped track.
        val context: Context = fragment.requireActivity()
        context.startActivity(
            folderPlayerNavigation.createIntent(
                context,
                "${archiveViewModel.currentFolderId}",
                track.id,
            ),
        )
    }

    private fun openAsset(asset: Asset) {
        when (asset) {
            is Asset.Article -> navigationHandler.openArticle(asset.url, asset.name ?: asset.title ?: "", asset.format)
            is Asset.Document -> archiveViewModel.onDocumentOpen(asset)
            is Asset.Track -> openTrack(asset)
            is Asset.Video,
            is Asset.Image,
            -> openMediaViewer(asset)
        }
    }

    /**
     * The checks run in order. The offline flag wins over any URL. A non-blank URL starting with
     * "/" (for example "/news") opens as a deeplink even when isNativeLink is set. Other URLs go
     * to the web view if isNativeLink, otherwise to urlNavAction, whose errors become a snackbar.
     * Folders without a usable URL open by name.
     */
    private fun openFolder(folder: Folder) {
        val folderUrl = folder.url
        when {
            folder.isOffline -> navigationHandler.openArchiveFolder("OFFLINE", null)
            folderUrl != null && folderUrl.isNotBlank() -> {
                when {
                    folderUrl.startsWith("/") -> openDeeplink.open(folderUrl)
                    folder.isNativeLink -> navigationHandler.openWebUrl(folderUrl, true, false, false)
                    else -> {
                        when (val result = urlNavAction.handle(folderUrl, fragment.requireActivity())) {
                            is UrlNavAction.NavResult.OK -> Unit
                            is UrlNavAction.NavResult.Error -> {
                                snackbars.showSnackbar(fragment.getString(result.messageRes))
                            }
                        }
                    }
                }
            }
            else -> {
                navigationHandler.openArchiveFolder(null, folder.name)
            }
        }
    }

    private fun openMediaViewer(asset: Asset) {
        // Only assets already loaded in the adapter's snapshot can be shown; an asset missing from
        // it opens nothing.
        val currentAssets = assetsAdapter.snapshot().items.map { it.assetValue }
        if (currentAssets.indexOf(asset) < 0) {
            return
        }
        val assetId = when (asset) {
            is Asset.Video -> asset.video.id
            is Asset.Image -> asset.image.id
            else -> 0
        }

        // Only assets whose premiumStatus is Free become media items. For snapshot [free image A,
        // subscription video B, free image C], tapping C gives the list [A, C], and startPos is 1
        // when C's item carries C's image id.
        val itemList = currentAssets.mapNotNull {
            val isPremium = it.premiumStatus == PremiumStatus.Free
            if (isPremium) with(MediaItemExt) { it.toMediaItem() } else null
        }
        val startPos = itemList.indexOfFirst { it.id == assetId }
        val activity = fragment.requireActivity()
        // If no item matches, the viewer starts at the first item.
        MediaViewActivity.start(activity, itemList, if (startPos > -1) startPos else 0)
    }

    private fun openDocument(document: Asset.Document, path: String) {
        val context = fragment.requireContext()
        val appContext = context.applicationContext
        val assetFile = AssetFile.fileFor(document, context)
        // A downloaded file is shared through FileProvider under the "<package>.provider"
        // authority; otherwise the view model's path is parsed as the URI.
        val uri = if (assetFile.exists()) {
            FileProvider.getUriForFile(appContext, "${context.packageName}.provider", assetFile)
        } else {
            Uri.parse(path)
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, pdfMimeType)
            // The grant lets the app chosen in the chooser read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.open_with)))
    }

    private fun removeDownload(asset: UiAsset) {
        // Only downloaded assets can be removed, and deletion waits for the user to confirm.
        if (!asset.isDownloadedState) return
        fragment.messageDialog {
            it.title(asset.assetValue.name)
            it.message(fragment.getString(R.string.remove_download_message))
            it.positiveButton(fragment.getString(android.R.string.ok))
            it.negativeButton(fragment.getString(android.R.string.cancel))
            it.onPositiveClick { archiveViewModel.deleteDownload(asset.assetValue) }
        }.show()
    }

    private fun buildContentAdapter(adapter: FolderContentAdapter): ConcatAdapter {
        val loadingLayout = layoutFactories.loadingLayout(ViewGroup.LayoutParams.WRAP_CONTENT, wallColor)
        // The loading row shows while the refresh state is Loading. Both paging adapters share one
        // listener, so whichever one reports last sets the row.
        val loadingAdapter = ConcreteStateAdapter({ loadState -> loadState is LoadState.Loading }, loadingLayout)
        val loadStateListener: (CombinedLoadStates) -> Unit = { loadingAdapter.setRefreshState(it.refresh) }
        assetsAdapter.addLoadStateListener(loadStateListener)
        foldersAdapter.addLoadStateListener(loadStateListener)
        return ConcatAdapter(loadingAdapter, adapter)
    }

    fun buildAdapter(hasMembership: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The header shows only for members. The final order is header, loading row, then folder
        // content.
        headerAdapter.setHeaderVisible(hasMembership)
        return ConcatAdapter(headerAdapter, buildContentAdapter(contentAdapter))
    }

    fun onPagingAdapterCreated(callback: (PagingDataAdapter<*, *>) -> Unit) {
        // Replaces any earlier callback; only the latest one receives later adapters.
        adapterCallback = callback
    }

    fun observeViewModel() {
        // Observers are tied to the view lifecycle, so this must be called after the view is
        // created.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        archiveViewModel.openPdfEvents.observe(viewLifecycleOwner, ::onOpenPdf)
        // Failed folder results are not handled here; only successes bind a folder.
        archiveViewModel.folderResult.observe(viewLifecycleOwner) { folderResult ->
            if (folderResult.isSuccess) {
                bindFolder(folderResult.getOrThrow())
            }
        }
        archiveViewModel.assetPages.observe(viewLifecycleOwner) {
            // submitData is given the view lifecycle so paging stops with the view.
            assetsAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        archiveViewModel.folderPages.observe(viewLifecycleOwner) {
            foldersAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        archiveViewModel.offlineFolderPages.observe(viewLifecycleOwner) {
            offlineFolder.submitData(viewLifecycleOwner.lifecycle, it)
        }
    }

    fun retryNow() {
        // Does nothing until a folder has been bound and retryAction set.
        retryAction()
    }

    private companion object {

        private const val pdfMimeType = "application/pdf"
    }

    /**
     * Fragment-scoped, so every presenter it creates shares that fragment's dependencies; each
     * create call returns a new presenter.
     */
    @FragmentScoped
    class Factory @Inject constructor(
        private val fragment: Fragment,
        private val navigationHandler: INavigationHandler,
        private val openDeeplink: OpenDeeplink,
        private val urlNavAction: UrlNavAction,
        private val errorMapper: ErrorMapper,
        private val folderPlayerNavigation: FolderPlayerNavigation,
    ) {
        fun create(): FolderFeedPresenter {
            return FolderFeedPresenter(fragment, navigationHandler, openDeeplink, urlNavAction, errorMapper, folderPlayerNavigation)
        }
    }
}

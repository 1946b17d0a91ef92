/*
 * Shows an archive folder's paged feed and, once the folder has loaded, a navigate action and a
 * bookmark toggle in the toolbar. onCreate builds the feed presenter from the injected factory.
 * onViewCreated attaches the presenter's adapter to the recycler view and observes three
 * ArchiveViewModel streams: folder result, page refresh and download removal. A successful folder
 * result drives updateBookmarkMenu, which asks BookmarkViewModel for the bookmark state and, the
 * first time the item is needed, builds the action view and starts observing bookmark events. Each
 * handler ends by invoking the event's onHandled callback when one is present, and errors become
 * snackbars through ErrorMapper.
 */
package uk.co.valroro.feature.folder.ui.main

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.Result
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.bookmark.ui.BookmarkViewModel
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.folder.AppResources
import uk.co.valroro.feature.folder.databinding.FragmentArchiveItemsBinding
import uk.co.valroro.feature.folder.databinding.MenuBookmarkItemBinding
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.ui.Snackbars

abstract class ArchiveFolderFragment : Fragment(AppResources.layout.fragment_archive_items) {
    @Inject lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var errorMapper: ErrorMapper

    @Inject
    lateinit var folderFeedPresenterFactory: FolderFeedPresenter.Factory

    /**
     * Created once per fragment instance in onCreate, so it survives view recreation; every
     * handler that uses it runs after onCreate.
     */
    private lateinit var folderFeedPresenter: FolderFeedPresenter
    /**
     * Rebuilt in each onViewCreated, with a strong reference kept in snackbarsHolder. If get()
     * returns null, the message is silently dropped.
     */
    private lateinit var snackbars: WeakReference<Snackbars>
    /**
     * Strong reference that keeps the Snackbars behind the weak reference alive until
     * onDestroyView clears it.
     */
    private var snackbarsHolder: Snackbars? = null
    private val archiveViewModel: ArchiveViewModel by viewModels()
    private val bookmarkViewModel: BookmarkViewModel by viewModels()
    private val binding by viewBinding<FragmentArchiveItemsBinding>(FragmentArchiveItemsBinding::bind)
    /**
     * Fragment-level lazy, so the same inflated view is reused when the fragment's view is
     * recreated. NONE skips locking, so it is only touched from main-thread callbacks.
     */
    private val menuBookmarkBinding by lazy(LazyThreadSafetyMode.NONE) {
        MenuBookmarkItemBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Both keys are always written, holding null when an argument is omitted.
         */
        fun argsFor(
            archiveFolderId: String? = null,
            archiveTag: String? = null,
        ): Bundle = bundleOf("ARG_ARCHIVE_FOLDER_ID" to archiveFolderId, "ARG_ARCHIVE_TAG" to archiveTag)
    }

    /**
     * Does nothing once the snackbar host has been released.
     */
    private fun showError(t: Throwable) {
        snackbars.get()?.showSnackbar(errorMapper.map(t))
    }

    /**
     * The checkbox uses the top bar tint color when checked and its text color when unchecked. The
     * loader is shown until a bookmark load result or an error arrives. The item goes in group 1
     * with order 0.
     */
    private fun setupBookmarkActionView() {
        val bookmarkCheckBox = menuBookmarkBinding.bookmarkCheckBox
        val topBarColor = ColorFamily.TopBar.obtain(binding.root.context)
        val states =
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(topBarColor.tintColor(), topBarColor.textColor())
        bookmarkCheckBox.buttonTintList = ColorStateList(states, colors)
        menuBookmarkBinding.bookmarkLoadingView.setLoading(true)
        binding.toolbar.menu
            .add(
                1,
                AppResources.id.menu_bookmark,
                0,
                R.string.bookmark,
            ).let {
                // After a view recreation the reused root may still sit in the old toolbar, and a
                // View can have only one parent, so it is detached before becoming the action
                // view.
                it.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                (menuBookmarkBinding.root.parent as? ViewGroup)?.removeView(menuBookmarkBinding.root)
                it.actionView = menuBookmarkBinding.root
            }
    }

    /**
     * Tied to viewLifecycleOwner so observation ends with the view; only reached from
     * updateBookmarkMenu when the bookmark item is first created.
     */
    private fun observeBookmarkViewModel() {
        bookmarkViewModel
            .bookmarked()
            .observe(viewLifecycleOwner) { handleBookmarked(it) }
        bookmarkViewModel
            .bookmarkLoaded()
            .observe(viewLifecycleOwner) { handleBookmarkLoaded(it) }
    }

    /**
     * The checkbox is bound only when both a folder id and a non-null bookmarked flag are present.
     * Otherwise the loader keeps spinning unless the event also carries an error.
     */
    private fun handleBookmarkLoaded(onBookmarkLoaded: BookmarkViewModel.OnBookmarkLoaded) {
        val isBookmarked = onBookmarkLoaded.isBookmarked()
        onBookmarkLoaded.folderId()?.let { folderId ->
            isBookmarked?.let {
                menuBookmarkBinding.bookmarkLoadingView.setLoading(false)
                bindBookmarkCheckbox(folderId, it)
            }
        }
        onBookmarkLoaded.error()?.let {
            menuBookmarkBinding.bookmarkLoadingView.setLoading(false)
            snackbars.get()?.showSnackbar(errorMapper.map(it))
        }
        onBookmarkLoaded.onHandled()?.invoke()
    }

    /**
     * The confirmation, in Post colors, appears only when the flag is exactly true; false or null
     * shows nothing. It uses a fresh Snackbars on the current view rather than the weak reference.
     * The loader is stopped here only on error.
     */
    private fun handleBookmarked(onBookmarked: BookmarkViewModel.OnBookmarked) {
        if (onBookmarked.isBookmarked() == true) {
            val colorsHolder = ColorFamily.Post.obtain(requireView().context)
            Snackbars(requireView()).showHtmlSnackbar(
                requireView(),
                getString(R.string.bookmark_added),
                textColor = colorsHolder.tintColor(),
                backgroundColor = colorsHolder.backgroundColor(),
            )
        }
        onBookmarked.error()?.let {
            menuBookmarkBinding.bookmarkLoadingView.setLoading(false)
            snackbars.get()?.showSnackbar(errorMapper.map(it))
        }
        onBookmarked.onHandled()?.invoke()
    }

    /**
     * The progress bar shown in onViewCreated is hidden for both outcomes. On success the navigate
     * item is added and made visible unless the folder is restricted.
     */
    private fun handleFolderResult(result: Result<Folder>) {
        binding.progressBar.visibility = View.GONE
        result.fold(onSuccess = { folder ->
            createBookmarkMenuItem().isVisible = !folder.isRestricted()
            updateBookmarkMenu(folder)
        }, onFailure = { exception ->
            showError(exception)
        })
    }

    /**
     * Reloads the feed even when the event is null.
     */
    private fun handleRefreshPage(onRefreshPage: ArchiveViewModel.OnRefreshPage?) {
        folderFeedPresenter.retryNow()
        onRefreshPage?.onHandled()?.invoke()
    }

    /**
     * A non-null removed item triggers a feed reload and an error is shown; one event can do both.
     */
    private fun handleRemoveDownload(onRemoveDownload: ArchiveViewModel.OnRemoveDownload?) {
        onRemoveDownload?.removedItem()?.let {
            folderFeedPresenter.retryNow()
        }
        onRemoveDownload?.error()?.let {
            showError(it)
        }
        onRemoveDownload?.onHandled()?.invoke()
    }

    /**
     * courseId is the folder id from the bookmark load result.
     */
    private fun bindBookmarkCheckbox(
        courseId: String,
        isBookmarked: Boolean,
    ) {
        menuBookmarkBinding.bookmarkCheckBox.run {
            setOnCheckedChangeListener(null)
            this.isChecked = isBookmarked
            // The previous listener is cleared first, so applying the loaded state does not send
            // a toggle.
            setOnCheckedChangeListener { _, checked ->
                onBookmarkCheckedChanged(courseId, checked)
            }
        }
    }

    /**
     * Shows the loader and sends a Folder built from the id alone. The checked value is not passed
     * on, and the outcome returns through handleBookmarked.
     */
    private fun onBookmarkCheckedChanged(
        courseId: String,
        isChecked: Boolean,
    ) {
        menuBookmarkBinding.bookmarkLoadingView.setLoading(true)
        val bookmarkRequest = Folder(id = courseId)
        bookmarkViewModel.toggleBookmark(bookmarkRequest)
    }

    /**
     * Bookmark state is requested for any unrestricted folder, but the item shows only if
     * bookmarks are also enabled. Example: for an unrestricted folder with bookmarks disabled, the
     * load is requested, findItem returns null, bookmarkVisible is false, and no action view or
     * observer is set up.
     */
    private fun updateBookmarkMenu(folder: Folder) {
        if (!folder.isRestricted()) {
            bookmarkViewModel.loadBookmark(folder)
        }
        val bookmarkMenuItem = binding.toolbar.menu.findItem(AppResources.id.menu_bookmark)
        val bookmarkVisible = !folder.isRestricted() && !folder.isBookmarkDisabled()
        bookmarkMenuItem?.isVisible = bookmarkVisible
        // A missing item means the item and its observers have not been set up for this view yet,
        // so they are created once. Later results only change its visibility.
        if (bookmarkVisible && bookmarkMenuItem == null) {
            setupBookmarkActionView()
            observeBookmarkViewModel()
        }
    }

    /**
     * Adds the navigate item hidden; handleFolderResult sets its visibility right after.
     */
    private fun createBookmarkMenuItem(): MenuItem =
        binding.toolbar.menu.add(0, AppResources.id.menu_navigate, 0, R.string.menu_navigate).apply {
            isVisible = false
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            setIcon(R.drawable.ic_navigate)
            setOnMenuItemClickListener(::onBookmarkMenuItemClick)
        }

    /**
     * Opens the archive with no folder id and no tag; returning true marks the click consumed.
     */
    private fun onBookmarkMenuItemClick(menuItem: MenuItem): Boolean {
        navigationHandler.openArchiveFolder(null, null)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than in onViewCreated, so one presenter serves every view this
        // fragment creates.
        folderFeedPresenter = folderFeedPresenterFactory.create()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the new view. The holder keeps it strongly reachable while the weak reference
        // is used for lookups.
        snackbars = WeakReference(Snackbars(view).also { snackbarsHolder = it })
        folderFeedPresenter.observeViewModel()
        // hasMembership is always true here.
        folderFeedPresenter.buildAdapter(hasMembership = true).also {
            binding.recyclerView.adapter = it
        }
        archiveViewModel
            .folderResult
            .observe(viewLifecycleOwner) { handleFolderResult(it) }
        archiveViewModel
            .refreshPage
            .observe(viewLifecycleOwner) { handleRefreshPage(it) }
        archiveViewModel
            .removeDownload
            .observe(viewLifecycleOwner) { handleRemoveDownload(it) }
        // Stays visible until handleFolderResult hides it.
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Dropping the strong reference lets the old view's Snackbars be collected, after which
        // showError and the bookmark error paths may silently show nothing.
        snackbarsHolder = null
        super.onDestroyView()
    }

    @AndroidEntryPoint(ArchiveFolderFragment::class)
    class EntryPoint : Hilt_ArchiveFolderFragment_EntryPoint()
}

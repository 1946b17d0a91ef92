/*
 * Runs a paged search screen with a filter chip group. It ties a toolbar search view, the chips
 * and a RecyclerView to FilterSubSearchViewModel. Construction subscribes the presenter to the
 * fragment's view lifecycle; ON_CREATE then sets up the chips, the paging adapter and the search
 * view in that order. Typed text goes to viewModel.query, and chip changes go to updateFilters and
 * set pendingScroll. When no load is running, the list is scrolled to that position and the app
 * bar scroll flags are briefly zeroed and then restored. ON_DESTROY clears the weak view reference
 * and sends the last query back as a fragment result.
 */
package uk.co.valroro.feature.search.ui.presenter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.lang.ref.WeakReference
import uk.co.valroro.feature.search.ui.FilterSubSearchViewModel
import uk.co.valroro.lib.design.appbar.SearchToolbar
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.ImageDimension
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.PageElementPagingAdapter
import uk.co.valroro.lib.pageelement.ViewHolders
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory
import uk.co.valroro.lib.pagination.buildOnTop
import uk.co.valroro.lib.pagination.databinding.PaginationListEmptyBinding

/**
 * onItemClick receives the key of a tapped row; emptyMessageRes is shown when the list is empty
 * and queryHintRes becomes the search hint.
 */
class FilterSearchPresenter(
    private val view: FilterSearchPresenter.View,
    private val viewModel: FilterSubSearchViewModel,
    private val fragment: Fragment,
    private val errorMapper: ErrorMapper,
    @StringRes private val emptyMessageRes: Int,
    @StringRes private val queryHintRes: Int,
    private val onItemClick: (PageElement.Key) -> Unit
) : LifecycleEventObserver {

    /**
     * Position to scroll to once loading settles; chip changes set it to 0, and
     * onLoadStatesChanged reads it and sets it back to null.
     */
    private var pendingScroll: Int? = null
    /**
     * Read by posted callbacks, so a callback that runs after ON_DESTROY finds null and does
     * nothing.
     */
    private val viewRef = WeakReference(view)

    init {
        // getViewLifecycleOwner throws when the fragment has no view, so the presenter must be
        // built while the fragment's view exists.
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Kept in a field so that updateCheckedChips can detach and reattach this same listener
     * instance.
     */
    private val checkedStateListener = ChipGroup.OnCheckedStateChangeListener { group, checkedIds ->
        onCheckedChipsChanged(group, checkedIds)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            onFiltersChanged()
            setUpPagingAdapter()
            setUpSearchView()
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            viewRef.clear()
            // The value may be null when the query was never set.
            fragment.setFragmentResult("ON_QUERY_CHANGED", bundleOf("query" to viewModel.query.value))
        }
    }

    private fun setUpSearchView() {
        val toolbar = view.toolbar
        val context = toolbar.context
        // The search view is looked up inside the toolbar under android.R.id.button1.
        val searchView = SearchToolbar.findSearchView(toolbar, android.R.id.button1)
        searchView.apply {
            queryHint = context.getString(queryHintRes)
            // The saved query is filled in without submitting; the listener is attached
            // afterwards, so this prefill does not write back to the view model.
            setQuery(this@FilterSearchPresenter.getQuery(), false)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    onQueryChanged(query)
                    return true
                }

                // Every keystroke updates the query, not just a submit; returning true marks the
                // event as handled.
                override fun onQueryTextChange(newText: String?): Boolean {
                    onQueryChanged(newText)
                    return true
                }
            })
        }
    }

    private fun getQuery(): String? {
        return viewModel.query.value
    }

    private fun onQueryChanged(query: String?) {
        setQuery(query)
    }

    private fun withLoadStates(pagingDataAdapter: PagingDataAdapter<*, *>): ConcatAdapter {
        return pagingDataAdapter.buildOnTop { createConcatAdapter(pagingDataAdapter) }
    }

    private fun LoadStateAdapterFactory.createConcatAdapter(pagingDataAdapter: PagingDataAdapter<*, *>): ConcatAdapter {
        val layoutFactories = LayoutFactories()

        // The header loading view fills the parent, while the footer loading view wraps its
        // content.
        val headerAdapter = createSecondaryStateAdapter(layoutFactories.loadingLayout(ViewGroup.LayoutParams.MATCH_PARENT))
        val footerAdapter = createQuaternaryStateAdapter(layoutFactories.loadingLayout(ViewGroup.LayoutParams.WRAP_CONTENT))
        val infoAdapter = createNotificationStateAdapter(layoutFactories.emptyBindingLayout(emptyMessageRes, ::styleEmptyMessage))

        val errorLayout = layoutFactories.errorLayout(
            adapter,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            errorText = errorMapper::toFriendlyFormat
        )
        val errorAdapter = createTertiaryStateAdapter(errorLayout)
        val engagementAdapter = createPrimaryStateAdapter(errorLayout)

        // The order of adapters here sets the on-screen order: header loading, error, empty
        // message, items, the second error-layout adapter, then footer loading.
        return ConcatAdapter(headerAdapter, errorAdapter, infoAdapter, pagingDataAdapter, engagementAdapter, footerAdapter)
    }

    private fun styleEmptyMessage(binding: PaginationListEmptyBinding) {
        with(binding.emptyText) {
            // The cast requires the empty text to sit in a FrameLayout; the text is aligned to the
            // start edge and given 16sp size.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.START
            }
        }

        binding.emptyText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        binding.emptyText.textSize = 16f
    }

    private fun setQuery(query: String?) {
        viewModel.query.value = query
    }

    private fun onCheckedChipsChanged(chipGroup: ChipGroup, checkedIds: List<Int>) {
        chipGroup.children.forEach {
            if (it is Chip) {
                // Close icons show only on checked chips; with checkedIds [3, 7], only the chips
                // with ids 3 and 7 show one.
                it.isCloseIconVisible = it.id in checkedIds
            }
        }

        viewModel.updateFilters(checkedIds)
        // A new filter set sends the list back to the top once its data has loaded.
        pendingScroll = 0
    }

    private fun onFiltersChanged() {
        view.chipGroup.setOnCheckedStateChangeListener(checkedStateListener)
        viewModel.filters.observe(fragment.viewLifecycleOwner) {
            updateCheckedChips(it)
        }
    }

    private fun updateCheckedChips(checkedIds: List<Int>) {
        with(view.chipGroup) {
            // The listener is detached while chips are checked in code, so these changes do not
            // call updateFilters or set pendingScroll again.
            setOnCheckedStateChangeListener(null)
            children.forEach {
                if (it is Chip) {
                    it.isChecked = it.id in checkedIds
                }
            }

            setOnCheckedStateChangeListener(checkedStateListener)
        }
    }

    private fun setUpPagingAdapter() {
        // The adapter's view holders are registered by bindPageElements, and each row reports
        // clicks through onItemClick.
        val pageElementAdapter = PageElementPagingAdapter { bindPageElements(onItemClick) }
        pageElementAdapter.addLoadStateListener {
            onLoadStatesChanged(it)
        }

        view.recyclerView.adapter = withLoadStates(pageElementAdapter)

        viewModel.pagingData.observe(fragment.viewLifecycleOwner) {
            onPagingDataChanged(pageElementAdapter, it)
        }
    }

    private fun onPagingDataChanged(adapter: PageElementPagingAdapter, data: PagingData<PageElement>) {
        // Submitting with the view lifecycle ties this collection to the fragment's view.
        adapter.submitData(fragment.viewLifecycleOwner.lifecycle, data)
    }

    private fun onLoadStatesChanged(loadStateCombine: CombinedLoadStates) {
        // The list counts as busy while any of refresh, append or prepend is loading. For example,
        // refresh NotLoading with append Loading still holds the scroll.
        val isRefreshing = listOf(
            loadStateCombine.refresh,
            loadStateCombine.append,
            loadStateCombine.prepend
        ).any { it is LoadState.Loading }

        pendingScroll?.let {
            if (!isRefreshing) {
                pendingScroll = null
                // pendingScroll is cleared before the post, so later load-state events cannot
                // schedule a second scroll. The post lets the adapter lay out the new items first.
                view.recyclerView.post { onScrollPositionChanged(it) }
            }
        }
    }

    private fun onScrollPositionChanged(position: Int) {
        // Does nothing when the view has been destroyed.
        viewRef.get()?.recyclerView?.scrollToPosition(position)

        restoreScrollFlags()
    }

    // Clears the app bar scroll flags for now and puts the previous ones back on the next post.
    private fun restoreScrollFlags() {
        viewRef.get()?.appBar?.let { appBar ->
            val params = appBar.layoutParams as AppBarLayout.LayoutParams
            val scrollFlags = params.scrollFlags
            params.scrollFlags = 0
            appBar.post { setAppBarScrollFlags(scrollFlags) }
            // Reassigning layoutParams applies the zeroed flags now; the restore queued above runs
            // on a later pass.
            appBar.layoutParams = params
        }
    }

    private fun setAppBarScrollFlags(@AppBarLayout.LayoutParams.ScrollFlags flags: Int) {
        // The view may be gone by the time the posted restore runs.
        val view = viewRef.get() ?: return
        view.appBar.let {
            (it.layoutParams as AppBarLayout.LayoutParams).run {
                scrollFlags = flags
                // Reassigning the same params object makes the app bar take up the new flags.
                it.layoutParams = this
            }
        }
    }

    interface View {
        val recyclerView: RecyclerView
        val progressBar: ProgressBar
        val toolbar: MaterialToolbar
        val chipGroup: ChipGroup
        val appBar: CollapsingToolbarLayout
    }

    companion object {

        /**
         * The same click listener serves DoubleLineTextRow and both GenericRow image dimensions,
         * RECT and GROUP.
         */
        private fun ViewHolders.bindPageElements(listener: (PageElement.Key) -> Unit) {
            with(DoubleLineTextRow) {
                register(listener)
            }
            with(GenericRow) {
                register(ImageDimension.RECT, listener)
                register(ImageDimension.GROUP, listener)
            }
        }
    }
}

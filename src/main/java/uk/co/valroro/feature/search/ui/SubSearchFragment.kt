/*
 * Base screen for a search sub-page: it shows a search field in the toolbar above a paged result
 * list that carries loading, error and empty rows. Subclasses supply the view model, the texts,
 * the empty-message resource and the click handler. onViewCreated wraps the view binding in a
 * Presenter and forwards each paging emission from the view model to it. Text typed in the search
 * field is written into viewModel.query, and when the view is destroyed the current query is sent
 * to the parent as a fragment result.
 */
package uk.co.valroro.feature.search.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.text.bold
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import javax.inject.Inject
import uk.co.valroro.feature.search.R
import uk.co.valroro.feature.search.databinding.FragmentSubSearchBinding
import uk.co.valroro.lib.design.appbar.SearchToolbar
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pageelement.DoubleLineTextRow
import uk.co.valroro.lib.pageelement.GenericRow
import uk.co.valroro.lib.pageelement.ImageDimension
import uk.co.valroro.lib.pageelement.PageElement
import uk.co.valroro.lib.pageelement.PageElementPagingAdapter
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.buildOnTop
import uk.co.valroro.lib.pagination.databinding.PaginationListEmptyBinding

internal abstract class SubSearchFragment : Fragment(R.layout.fragment_sub_search) {
    abstract val viewModel: SubSearchViewModel
    @Inject lateinit var errorMapper: ErrorMapper
    private val binding: FragmentSubSearchBinding by viewBinding(FragmentSubSearchBinding::bind)
    private lateinit var presenter: Presenter

    abstract val title: CharSequence
    abstract val subtitle: CharSequence
    abstract val itemClickHandler: (PageElement.Key) -> Unit
    abstract val emptyMessageRes: Int

    private var savedQuery: String? = null

    /**
     * The result is keyed "ON_QUERY_CHANGED" with a "query" entry, which may be null if the view
     * model holds no query.
     */
    override fun onDestroyView() {
        // Hand the current query back to the parent fragment
        setFragmentResult("ON_QUERY_CHANGED", bundleOf("query" to query))

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedQuery = query

        // title is used as the search hint and subtitle as the bold list header, so the argument
        // order matters here.
        presenter =
            Presenter(
                binding,
                errorMapper,
                itemClickHandler,
                { viewModel.query.value = it },
                ::query, ::title, ::emptyMessageRes, ::subtitle)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a new
        // presenter takes over when the view is recreated.
        viewModel.pagingData.observe(viewLifecycleOwner, presenter::submitData)
    }

    /**
     * presenter is lateinit, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    fun refreshResults() {
        presenter.refresh()
    }

    private val query: String?
        get() = viewModel.query.value

    /**
     * Binds one view instance: the list, the header text and the search field; each lambda is read
     * when it is used, so it sees current fragment values.
     */
    class Presenter(
        private val binding: FragmentSubSearchBinding,
        private val errorMapper: ErrorMapper,
        private val onItemClick: (PageElement.Key) -> Unit = {},
        private val onQueryChange: (String) -> Unit = {},
        private val currentQuery: () -> String? = { "" },
        private val queryHint: () -> CharSequence = { "Search..." },
        private val noResults: () -> Int = { android.R.string.ok },
        listHeader: () -> CharSequence = { "Latest results" },
    ) {
        // Assigned in setupList during init, so refresh and submitData can use it once
        // construction is done.
        private lateinit var searchFoldersAdapter: PagingDataAdapter<PageElement, *>

        init {
            binding.statusText.text =
                SpannableStringBuilder().bold { append(listHeader.invoke()) }
            setupList()
            setupSearchView()
        }

        private fun setupList() {
            val adapter = PageElementPagingAdapter {
                DoubleLineTextRow.add(this, onItemClick)

                GenericRow.add(this, ImageDimension.RECT, onItemClick)
                GenericRow.add(this, ImageDimension.GROUP, onItemClick)
            }
            searchFoldersAdapter = adapter

            // Row order puts refresh loading, refresh error and empty states above the results,
            // and append error and append loading below them.
            val decoratedAdapter =
                adapter.buildOnTop {
                    val layouts = LayoutFactories()
                    val refreshLoading = refreshLoading(layouts.progressLayout(-1))
                    val appendLoading = appendLoading(layouts.progressLayout(-2))
                    val empty = empty(
                        layouts.emptyBindingLayout(
                            noResults(),
                            viewBinder = ::styleEmptyMessage))
                    // One error layout serves both refresh and append errors, retrying through the
                    // same adapter and turning errors into text via errorMapper.
                    val errorLayout =
                        layouts.errorLayout(adapter, -2, errorText = errorMapper::toFriendlyFormat)
                    val refreshError = refreshError(errorLayout)
                    val appendError = appendError(errorLayout)
                    ConcatAdapter(refreshLoading, refreshError, empty, adapter, appendError, appendLoading)
                }

            binding.resultsList.adapter = decoratedAdapter
        }

        /**
         * Set up search field
         */
        private fun setupSearchView() {
            val searchView = SearchToolbar.addSearchView(binding.toolbar, android.R.id.button1)
            searchView.queryHint = queryHint()
            // The listener is attached only after this call, so restoring the saved text does not
            // write it back into the view model.
            searchView.setQuery(currentQuery(), false)
            searchView.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    // Submit and every text change both forward the text; returning true marks the
                    // event as handled.
                    override fun onQueryTextSubmit(query: String) =
                        query
                            .also(onQueryChange) //  will trigger an update to viewModel.query
                            .let { true }

                    override fun onQueryTextChange(newText: String): Boolean {
                        onQueryChange.invoke(newText)
                        return true
                    }
                })
        }

        fun refresh() {
            searchFoldersAdapter.refresh()
        }

        private fun styleEmptyMessage(binding: PaginationListEmptyBinding) {
            val message = binding.emptyText
            message.layoutParams =
                (message.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.START
                }
            binding.emptyText.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            // A float text size is read in sp.
            binding.emptyText.textSize = 16F
        }

        fun submitData(pagingData: PagingData<PageElement>) {
            // If the view is not attached to a lifecycle owner, this batch of paging data is
            // dropped.
            binding.root.findViewTreeLifecycleOwner()?.let {
                searchFoldersAdapter.submitData(it.lifecycle, pagingData)
            }
        }
    }
}

/*
 * Builds the loading, error-with-retry and empty layouts that a ConcreteStateAdapter shows for
 * load states. Each public method wraps its arguments in one of three private LayoutFactory
 * classes, and the extra names forward to the same three. Each layout inflates its binding in
 * createViewHolder and wraps the root in a NoOpViewHolder. It takes its colours from the given
 * ColorFamily, or from ColorFamily.Post for the parent's context when none is given. The loading
 * and error layouts apply their height in bindViewHolder, while the empty layout leaves its view
 * as inflated.
 */
package uk.co.valroro.lib.pagination

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pagination.databinding.PaginationListEmptyBinding
import uk.co.valroro.lib.pagination.databinding.PaginationListErrorBinding
import uk.co.valroro.lib.pagination.databinding.PaginationListLoadingBinding

class LayoutFactories {
    fun emptyBindingLayout(@StringRes textRes: Int, family: ColorFamily? = null, onBinding: (PaginationListEmptyBinding) -> Unit = {}): ConcreteStateAdapter.LayoutFactory =
        EmptyBindingLayout(family, textRes, onBinding)

    fun loadingLayout(height: Int, family: ColorFamily? = null): ConcreteStateAdapter.LayoutFactory =
        LoadingLayout(family, height)

    /**
     * By default the error's message is shown, or empty text when the throwable has no message.
     */
    fun retryOnErrorLayout(adapter: PagingDataAdapter<*, *>, height: Int, family: ColorFamily? = null, mapError: (Throwable) -> CharSequence = { it.message.orEmpty() }): ConcreteStateAdapter.LayoutFactory =
        RetryOnErrorLayout(family, adapter, mapError, height)

    // Other names the callers use for the same layouts.
    fun error(adapter: PagingDataAdapter<*, *>, height: Int, family: ColorFamily? = null, mapError: (Throwable) -> CharSequence = { it.message.orEmpty() }) =
        retryOnErrorLayout(adapter, height, family, mapError)
    fun errorLayout(adapter: PagingDataAdapter<*, *>, height: Int, family: ColorFamily? = null, errorText: (Throwable) -> CharSequence = { it.message.orEmpty() }) =
        retryOnErrorLayout(adapter, height, family, errorText)
    fun errorLayout(adapter: PagingDataAdapter<*, *>, height: Int, errorMessage: (Throwable) -> CharSequence) =
        retryOnErrorLayout(adapter, height, null, errorMessage)
    fun progress(height: Int, family: ColorFamily? = null) = loadingLayout(height, family)
    fun progressLayout(height: Int, family: ColorFamily? = null) = loadingLayout(height, family)
    fun empty(@StringRes textRes: Int, family: ColorFamily? = null, onBinding: (PaginationListEmptyBinding) -> Unit = {}) =
        emptyBindingLayout(textRes, family, onBinding)
    fun emptyBindingLayout(@StringRes textRes: Int, viewBinder: (PaginationListEmptyBinding) -> Unit) =
        emptyBindingLayout(textRes, null, viewBinder)

    /**
     * The spinner tint is fixed when the view is inflated; only the height is applied again on
     * each bind.
     */
    private class LoadingLayout(private val family: ColorFamily?, private val height: Int) : ConcreteStateAdapter.LayoutFactory {
        override fun createViewHolder(parent: ViewGroup, loadState: LoadState) =
            (family ?: ColorFamily.Post.obtain(parent.context)).let { family ->
                PaginationListLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also {
                        it.progressBar.indeterminateTintList = ColorStateList.valueOf(family.tintColor)
                    }
                    .let { NoOpViewHolder(it.root) }
            }

        // The params are non-null because inflate was given the parent. Writing them back through
        // the setter makes the view lay out again with the new height.
        override fun bindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = height
            holder.itemView.layoutParams = layoutParams
        }
    }

    /**
     * The retry button calls adapter.retry() on the paging adapter passed in, so failed loads of
     * that adapter run again.
     */
    private class RetryOnErrorLayout(
        private val family: ColorFamily?,
        private val adapter: PagingDataAdapter<*, *>,
        private val mapError: (Throwable) -> CharSequence,
        private val height: Int,
    ) : ConcreteStateAdapter.LayoutFactory {
        /**
         * Set each time a view is inflated and read by bindViewHolder to fill in the error text;
         * it is null until createViewHolder has run.
         */
        private var binding: PaginationListErrorBinding? = null

        override fun createViewHolder(parent: ViewGroup, loadState: LoadState) =
            (family ?: ColorFamily.Post.obtain(parent.context)).let { family ->
                PaginationListErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .also {
                        binding = it
                    }
                    .also {
                        it.errorText.setTextColor(family.textColor)
                    }
                    .apply {
                        retryButton.let {
                            // The button's background takes the family's tint colour and its label
                            // takes the family's background colour.
                            it.backgroundTintList = ColorStateList.valueOf(family.tintColor)
                            it.setTextColor(family.backgroundColor)
                            it.setOnClickListener { adapter.retry() }
                        }
                        retryButton.setOnClickListener { adapter.retry() }
                    }
                    .let { NoOpViewHolder(it.root) }
            }

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.height = height
            holder.itemView.layoutParams = layoutParams

            // mapError always returns text for a LoadState.Error, so the empty-string fallback
            // applies only to other states, such as LoadState.Loading.
            binding?.errorText?.text =
                (loadState as? LoadState.Error)?.error?.let(mapError) ?: ""
        }
    }

    /**
     * Sets colour, text and the caller's hook once at inflation. bindViewHolder is empty, so this
     * view keeps its inflated height and content whatever the load state.
     */
    private class EmptyBindingLayout(
        private val family: ColorFamily?,
        private val textRes: Int,
        private val onBinding: (PaginationListEmptyBinding) -> Unit,
    ) : ConcreteStateAdapter.LayoutFactory {
        override fun createViewHolder(parent: ViewGroup, loadState: LoadState) =
            PaginationListEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .also {
                    it.emptyText.setTextColor((family ?: ColorFamily.Post.obtain(parent.context)).textColor)

                    it.emptyText.setText(textRes)

                    // Runs after the colour and text are set, so any change the caller makes to
                    // the binding takes precedence over them.
                    onBinding(it)
                }
                .let { NoOpViewHolder(it.root) }

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        }
    }
}

/*
 * Builds the RecyclerView adapter chain for a paged feed by wrapping the paging adapter in a
 * ConcatAdapter, with loading, empty and error rows above it and loading and error rows below it.
 * The receiver lambda given to attachLoadStateAdapters passes its LoadStateAdapterFactory to the
 * companion builder. That builder reads this instance's application, error mapper and empty-state
 * factory.
 */
package uk.co.valroro.feature.post.ui.wallfeed

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import uk.co.valroro.feature.post.databinding.ItemPostNoItemsBinding
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.pagination.ConcreteStateAdapter
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory
import uk.co.valroro.lib.pagination.attachLoadStateAdapters

class FeedLoadStateFactories @Inject constructor(
  private val application: Application,
  private val errorMapper: ErrorMapper
) {

  fun withEmptyState(
    pagingDataAdapter: PagingDataAdapter<*, *>,
    emptyText: String
  ): ConcatAdapter = attachLoadStateAdapters(pagingDataAdapter) {
    // Here, this is the LoadStateAdapterFactory receiver supplied by attachLoadStateAdapters, not
    // the enclosing class.
    buildOnTopAdapters(pagingDataAdapter, this@FeedLoadStateFactories, emptyText, this)
  }

  private fun emptyState(text: String) =
    object : ConcreteStateAdapter.LayoutFactory {
      override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
      ): RecyclerView.ViewHolder {
        val binding = ItemPostNoItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The view is inflated without attaching and then given MATCH_PARENT in both directions,
        // so the empty message fills the parent instead of staying at wrap size.
        binding.root.layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
        binding.text.text = text
        return object : RecyclerView.ViewHolder(binding.root) {}
      }
    }

  companion object {
    /** The load-state rows around [pagingDataAdapter], built by the paging adapter's [loadStateFactory]. */
    fun buildOnTopAdapters(
      pagingDataAdapter: PagingDataAdapter<*, *>,
      factories: FeedLoadStateFactories,
      emptyText: String,
      loadStateFactory: LoadStateAdapterFactory
    ): ConcatAdapter {
      val layoutFactories = LayoutFactories()
      val colorFamily = ColorFamily.Wall.byApplication(factories.application)
      // One error factory is shared by the top and bottom error adapters. It is built with
      // WRAP_CONTENT height, the wall colour family and the error mapper's friendly text.
      val errorState: ConcreteStateAdapter.LayoutFactory = layoutFactories.retryOnErrorLayout(
        pagingDataAdapter,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        colorFamily,
        factories.errorMapper::toFriendlyFormat
      )

      // The order fixes each row's screen position: the three state adapters before
      // pagingDataAdapter render above the items, and the two after it render below.
      return ConcatAdapter(
        loadStateFactory.createQuaternaryStateAdapter(PostLoadingMore()),
        loadStateFactory.createNotificationStateAdapter(factories.emptyState(emptyText)),
        loadStateFactory.createTertiaryStateAdapter(errorState),
        pagingDataAdapter,
        loadStateFactory.createSecondaryStateAdapter(PostLoadingMore()),
        loadStateFactory.createPrimaryStateAdapter(errorState)
      )
    }
  }
}

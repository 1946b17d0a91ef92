package uk.co.valroro.feature.post.ui.wallfeed

import android.view.ViewGroup
import uk.co.valroro.lib.pagination.ConcreteStateAdapter
import uk.co.valroro.lib.pagination.LayoutFactories

/**
 * The progress row a feed shows while it loads (more) posts; it is only as tall as its content.
 */
class PostLoadingMore : ConcreteStateAdapter.LayoutFactory by LayoutFactories().loadingLayout(ViewGroup.LayoutParams.WRAP_CONTENT)

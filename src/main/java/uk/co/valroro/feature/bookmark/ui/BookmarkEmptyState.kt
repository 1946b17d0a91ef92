package uk.co.valroro.feature.bookmark.ui

import uk.co.valroro.lib.pagination.ConcreteStateAdapter
import uk.co.valroro.lib.pagination.LayoutFactories
import uk.co.valroro.lib.resources.R

/**
 * The row a bookmark list shows when the member has no bookmarks.
 */
class BookmarkEmptyState : ConcreteStateAdapter.LayoutFactory by LayoutFactories().emptyBindingLayout(R.string.bookmarks_empty)

/*
 * Moves an immersive post list forward by one step: it smooth-scrolls the inner list to its next
 * item or, once the last item is fully visible, turns the outer ViewPager2 to the next page.
 */
package uk.co.valroro.feature.post.ui.immersive

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class BiDirectionalScroll(
    private val viewPager: ViewPager2,
    private val layoutManager: LinearLayoutManager,
    private val listAdapter: ListAdapter<*, RecyclerView.ViewHolder>,
) {
    /**
     * True when the last fully visible index reaches itemCount - 1. For example, with 4 items,
     * position 3 pages down.
     */
    private fun isAtBottom(): Boolean =
        layoutManager.findLastCompletelyVisibleItemPosition() >= listAdapter.itemCount - 1

    private fun pageDown() {
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }

    private fun scroll() {
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        val smoothScroller: RecyclerView.SmoothScroller =
            LinearSmoothScroller(viewPager.context).apply {
                // Targets the item just past the last fully visible one.
                targetPosition = lastVisible + 1
            }

        layoutManager.startSmoothScroll(smoothScroller)
    }

    // Scrolls to the next item, or to the next page once the last item is fully visible
    fun advance() {
        if (isAtBottom()) {
            pageDown()
        } else {
            scroll()
        }
    }
}

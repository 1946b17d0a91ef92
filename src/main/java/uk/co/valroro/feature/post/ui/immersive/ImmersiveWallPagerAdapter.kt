/*
 * Pages through groups of vertical posts: each page of the outer ViewPager2 is a vertical
 * RecyclerView with its own VerticalPostContentAdapter, LinearLayoutManager and
 * SwipeRefreshLayout. setItems replaces all groups and rebinds every page. onBindViewHolder gives
 * a group to its page, records that page's layout manager and refresh layout by position for
 * scrollToFirstAt and stopRefreshAt, and asks for more when the last page is bound. onPageSelected
 * switches video playback so that only the selected page is active. viewPager, paywallNavigation
 * and refreshListener are read when a page holder is created, so they need to be set before the
 * first page is created.
 */
package uk.co.valroro.feature.post.ui.immersive

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.scopes.FragmentScoped
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.math.abs
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.deeplink.OpenDeeplink
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.video.domain.VideoRepository

@FragmentScoped
class ImmersiveWallPagerAdapter @Inject constructor(
    private val analyticsClient: AnalyticsClient,
    private val openDeeplink: OpenDeeplink,
    private val videoRepository: VideoRepository,
    private val navigationHandler: INavigationHandler,
) :
    RecyclerView.Adapter<ImmersiveWallPagerAdapter.ViewHolder>() {

    /**
     * One page: it wires the given adapter and layout manager into the page's RecyclerView and the
     * optional refresh callback into its SwipeRefreshLayout.
     */
    class ViewHolder(
        view: View,
        val adapter: VerticalPostContentAdapter,
        val layoutManager: LinearLayoutManager,
        val swipeRefreshLayout: SwipeRefreshLayout,
        onRefresh: (() -> Unit)? = null,
    ) : RecyclerView.ViewHolder(view) {
        private val recyclerView = view.findViewById<RecyclerView>(R.id.immersiveWallRecyclerView)

        init {
            // With no onRefresh, the listener is set to null, so a pull calls nothing.
            swipeRefreshLayout.setOnRefreshListener(
                onRefresh?.let { refresh -> SwipeRefreshLayout.OnRefreshListener { refresh() } }
            )
            swipeRefreshLayout.isRefreshing = false
            recyclerView.apply {
                layoutManager = this@ViewHolder.layoutManager
                itemAnimator = null
                // The snap helper installs its own fling listener
                onFlingListener = null
                // When a fling will settle on the header row, the header receives the current item
                // count before the snap finishes.
                createSnapHelper { holder ->
                    (holder as? PostElementHeaderHolder)?.bindItemCount(this@ViewHolder.adapter.itemCount)
                }.attachToRecyclerView(this)

                adapter = this@ViewHolder.adapter
            }
        }

        private fun createSnapHelper(onSnapped: (holder: RecyclerView.ViewHolder) -> Unit): PagerSnapHelper =
            object : PagerSnapHelper() {
                override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                    // Reports the holder the fling will snap to before the snap happens
                    if ((abs(velocityY) > recyclerView.minFlingVelocity)
                        || (abs(velocityX) > recyclerView.minFlingVelocity)
                    ) {
                        val position = findTargetSnapPosition(layoutManager, velocityX, velocityY)
                        if (position != RecyclerView.NO_POSITION) {
                            // A target position with no laid-out holder is skipped, so the
                            // callback is not made for rows that are not yet laid out.
                            val snapView = recyclerView.findViewHolderForLayoutPosition(position)
                            if (snapView != null) {
                                onSnapped(snapView)
                            }
                        }
                    }

                    // The parent class still decides the actual snap, so the callback only
                    // observes it.
                    return super.onFling(velocityX, velocityY)
                }
            }

        /**
         * Starts or stops video playback in this page's list. onViewDetachedFromWindow turns it
         * off.
         */
        fun setContentActive(active: Boolean) {
            adapter.updateVideoPlayback(layoutManager, recyclerView, active)
        }
    }

    /**
     * Shared with every content adapter and cleared when this adapter leaves its RecyclerView.
     */
    private val disposables = CompositeDisposable()
    var loadMoreListener: (() -> Unit)? = null
    var refreshListener: (() -> Unit)? = null
    var viewPager: ViewPager2? = null
    /**
     * Taken from the parent of the most recently created holder. Smooth scrolls to the top do
     * nothing until a holder exists.
     */
    private var context: Context? = null
    private var items: List<List<VerticalPost>> = listOf()
    /**
     * Keyed by adapter position and overwritten on each bind. Entries are never removed.
     */
    private val layoutManagers: MutableMap<Int, LinearLayoutManager> = mutableMapOf()
    private val refreshLayouts: MutableMap<Int, SwipeRefreshLayout> = mutableMapOf()
    var paywallNavigation: PaywallNavigation? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.setContentActive(false)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.immersive_wall_fragment, parent, false) as ViewGroup

        val refreshLayout: SwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)

        val layoutManager = LinearLayoutManager(parent.context)
        val contentAdapter = VerticalPostContentAdapter(
            layoutManager,
            analyticsClient,
            openDeeplink,
            videoRepository,
            disposables,
            paywallNavigation,
            navigationHandler,
        ).apply {

            // No BiDirectionalScroll is created if viewPager was still null when this holder was
            // made.
            biDirectionalScroll =
                viewPager?.let {
                    BiDirectionalScroll(it, layoutManager, this)
                }

            // When playback ends, the list smooth-scrolls back to its top unless it is already
            // there.
            onPlayerEnd = {
                layoutManager.scrollToFirstIfNotAtTop()
            }

            // When playback starts, the page shows its refresh indicator and calls
            // refreshListener.
            onPlayerStart = {
                refreshLayout.scrollToFirst()
            }
        }

        return ViewHolder(view, contentAdapter, layoutManager, refreshLayout, refreshListener)
    }

    fun getPostsAt(position: Int): List<VerticalPost>? {
        return items.getOrNull(position)
    }

    /**
     * Returns false when no page has been bound at that position or its list is already at the
     * top.
     */
    fun scrollToFirstAt(position: Int): Boolean {
        val layoutManager = layoutManagers[position] ?: return false
        return layoutManager.scrollToFirstIfNotAtTop()
    }

    fun stopRefreshAt(position: Int) {
        refreshLayouts[position]?.isRefreshing = false
    }

    private fun LinearLayoutManager.scrollToFirstIfNotAtTop(): Boolean {
        // Uses the last fully visible index: 0 or -1 (none fully visible) means no scroll and
        // false. For example, 3 starts a scroll to 0 and returns true. True is returned even when
        // context is null and nothing scrolls.
        val firstVisibleItem = findLastCompletelyVisibleItemPosition()
        if (firstVisibleItem <= 0) {
            return false
        }
        this@ImmersiveWallPagerAdapter.context?.let {
            val smoothScroller: RecyclerView.SmoothScroller = LinearSmoothScroller(it)
            smoothScroller.targetPosition = 0
            startSmoothScroll(smoothScroller)
        }
        return true
    }

    // Shows the refresh indicator and asks for a refresh
    private fun SwipeRefreshLayout.scrollToFirst() {
        isRefreshing = true

        refreshListener?.invoke()
    }

    /**
     * Position 0 has no earlier page. Position + 1 past the end finds no holder, and
     * setHolderActive ignores it.
     */
    fun onPageSelected(recyclerView: RecyclerView, position: Int) {
        // Pause earlier posts
        if (position - 1 >= 0) {
            recyclerView.setHolderActive(position - 1, false)
        }
        // Pre-pause next posts
        recyclerView.setHolderActive(position + 1, false)

        // Prepare / Play the active post
        recyclerView.setHolderActive(position, true)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        layoutManagers[position] = holder.layoutManager
        refreshLayouts[position] = holder.swipeRefreshLayout
        val posts = getPostsAt(position)
        if (posts != null) {
            holder.adapter.submitList(posts)
        }

        // True only for the last position: with 5 pages, only position 4 calls loadMoreListener.
        if (position > itemCount - 2 && position < itemCount) {
            loadMoreListener?.invoke()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(posts: List<List<VerticalPost>>) {
        // Every page is rebound, so each bound page resubmits its list.
        this.items = posts
        notifyDataSetChanged()
    }

    private fun RecyclerView.setHolderActive(position: Int, active: Boolean) {
        val holder = findViewHolderForLayoutPosition(position)
        // Positions with no laid-out holder, or with a holder of another type, are ignored.
        if (holder !is ViewHolder) return

        holder.setContentActive(active)
    }
}

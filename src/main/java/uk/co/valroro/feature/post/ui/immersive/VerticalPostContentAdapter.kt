/*
 * Shows a vertical list of VerticalPost items using four view types: header, video, web page and
 * image. getItemViewType maps each item's class to a type constant, onCreateViewHolder builds the
 * matching holder with its dependencies, and onBindViewHolder casts both holder and item to that
 * pair. biDirectionalScroll and onPlayerStart are read when holders are created, so they should be
 * set before the list first lays out. Video holders are stopped on detach and recycle, and
 * updateVideoPlayback plays or stops only the first visible item.
 */
package uk.co.valroro.feature.post.ui.immersive

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import io.reactivex.disposables.CompositeDisposable
import java.util.NoSuchElementException
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.deeplink.OpenDeeplink
import uk.co.valroro.feature.media.VideoPlayerViewHolder
import uk.co.valroro.disciple.R as MediaR
import uk.co.valroro.feature.paywall.ui.PaywallNavigation
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.video.domain.VideoRepository

class VerticalPostContentAdapter(
    private val layoutManager: LinearLayoutManager,
    private val analyticsClient: AnalyticsClient,
    private val openDeeplink: OpenDeeplink,
    private val videoRepository: VideoRepository,
    private val compositeDisposable: CompositeDisposable,
    private val paywallNavigation: PaywallNavigation?,
    private val navigationHandler: INavigationHandler,
) : ListAdapter<VerticalPost, ViewHolder>(VerticalPost.ItemCallback.instance) {

    var biDirectionalScroll: BiDirectionalScroll? = null
    var onPlayerStart: (() -> Unit)? = null
    var onPlayerEnd: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // Any VerticalPost subtype other than these four throws NoSuchElementException here,
        // whatever the message says.
        return when (val post = getItem(position)) {
            is PostElementImage -> IMAGE_VIEW_TYPE
            is PostElementWeb -> WEB_VIEW_TYPE
            is PostElementHeader -> HEADER_VIEW_TYPE
            is PostElementVideo -> VIDEO_VIEW_TYPE
            else -> throw NoSuchElementException("We have received null item at position=$position")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = getItem(position)

        // The casts below hold because itemViewType comes from getItemViewType for this item and
        // onCreateViewHolder builds the holder class paired with that type.
        when (holder.itemViewType) {
            HEADER_VIEW_TYPE -> {
                val headerHolder = holder as PostElementHeaderHolder
                headerHolder.bind(post as PostElementHeader, position, itemCount)
            }
            VIDEO_VIEW_TYPE -> {
                (holder as? VideoPlayerViewHolder)?.let { vh ->
                    val video = (post as? PostElementVideo)?.video
                    // Nothing loads or plays when the video or its id is null, so a reused holder
                    // can keep its previous content.
                    if (video != null) {
                        video.id?.let { videoId ->
                            vh.loadVideo(videoId)
                            vh.play()
                        }
                    }
                }
            }
            WEB_VIEW_TYPE -> {
                val webViewHolder = holder as WebHolder
                webViewHolder.bind(post as PostElementWeb)
            }
            IMAGE_VIEW_TYPE -> {
                val imgViewHolder = holder as ImageViewHolder
                imgViewHolder.bind((post as PostElementImage).image)
            }
        }
    }

    @OptIn(UnstableApi::class)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The header holder gets the current values of biDirectionalScroll and onPlayerStart,
            // so reassigning them later does not reach headers that already exist.
            HEADER_VIEW_TYPE -> PostElementHeaderHolder(
                layoutInflater.inflate(R.layout.item_post_element_header, parent, false),
                paywallNavigation,
                biDirectionalScroll,
                onPlayerStart
            )
            VIDEO_VIEW_TYPE -> VideoPlayerViewHolder(
                layoutInflater.inflate(MediaR.layout.item_video_player, parent, false),
                compositeDisposable,
                videoRepository
            ) {
                // RESIZE_MODE_ZOOM fills the frame and crops the video to keep its aspect ratio.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
            WEB_VIEW_TYPE -> WebHolder(
                layoutInflater.inflate(R.layout.item_post_element_web, parent, false),
                layoutManager,
                openDeeplink,
                analyticsClient,
                navigationHandler
            )
            IMAGE_VIEW_TYPE -> ImageViewHolder(
                layoutInflater.inflate(R.layout.item_post_element_image, parent, false)
            ) {
                // This lambda reads biDirectionalScroll each time it runs, so it sees later
                // reassignments, and it does nothing while the value is null.
                biDirectionalScroll?.advance()
            }
            else -> layoutInflater.inflate(R.layout.item_post_element_web, parent, false).run {
                WebHolder(
                    this,
                    layoutManager,
                    openDeeplink,
                    analyticsClient,
                    navigationHandler
                ) }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // clear() disposes the current subscriptions but leaves the CompositeDisposable usable if
        // the adapter is attached again.
        compositeDisposable.clear()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is WebHolder) {
            holder.onAttached()
        }
    }

    /**
     * Stopping here keeps a player that scrolled off screen from playing on.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        (holder as? VideoPlayerViewHolder)?.stop()
    }

    override fun onViewRecycled(holder: ViewHolder) {
        (holder as? VideoPlayerViewHolder)?.stop()
    }

    /**
     * When the list is empty, findFirstVisibleItemPosition gives NO_POSITION, no holder is found,
     * and the method returns. It also returns when the first visible item is not a video.
     */
    fun updateVideoPlayback(layoutManager: LinearLayoutManager, recyclerView: RecyclerView, shouldPlay: Boolean) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val vh = recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition) as? VideoPlayerViewHolder ?: return
        if (shouldPlay) {
            vh.play()
        } else {
            vh.stop()
        }
    }

    private companion object {
        /**
         * The values must stay distinct because getItemViewType and onCreateViewHolder match on
         * them.
         */
        const val HEADER_VIEW_TYPE = 0
        const val VIDEO_VIEW_TYPE = 1
        const val WEB_VIEW_TYPE = 2
        const val IMAGE_VIEW_TYPE = 3
    }
}

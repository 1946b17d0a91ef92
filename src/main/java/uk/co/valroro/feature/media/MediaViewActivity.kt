/*
 * Opens a full-screen pager of media items. start packs the items into intent extras, and onCreate
 * rebuilds them with itemsFrom and hands them to MediaPagerAdapter. The adapter creates one
 * ImageView per page and loads its thumbnail with Glide. The current page is kept across
 * recreation through onSaveInstanceState, and destroyItem clears each page's Glide request before
 * the view leaves the pager.
 */
package uk.co.valroro.feature.media

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide

/**
 * Full-screen pager over media items, opened at a given position. Each page shows the item's
 * thumbnail; an item without one shows an empty black page.
 */
class MediaViewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_IDS = "EXTRA_MEDIA_IDS"
        private const val EXTRA_THUMBNAILS = "EXTRA_MEDIA_THUMBNAILS"
        private const val EXTRA_IS_VIDEO = "EXTRA_MEDIA_IS_VIDEO"
        private const val EXTRA_POSITION = "EXTRA_MEDIA_POSITION"
        private const val STATE_POSITION = "STATE_MEDIA_POSITION"

        /**
         * MediaItem is not Parcelable, so the items travel as three parallel arrays.
         */
        fun start(activity: Activity, items: List<MediaItem>, position: Int) {
            val intent = Intent(activity, MediaViewActivity::class.java)
                .putExtra(EXTRA_IDS, items.map { it.id }.toTypedArray())
                .putExtra(EXTRA_THUMBNAILS, items.map { it.thumbnailUrl }.toTypedArray())
                .putExtra(EXTRA_IS_VIDEO, items.map { it.isVideo }.toBooleanArray())
                .putExtra(EXTRA_POSITION, position)
            activity.startActivity(intent)
        }

        /**
         * The id array sets the item count, and a thumbnail or flag missing at an index becomes
         * null or false. So three ids with one thumbnail give two items without a thumbnail. A
         * missing id extra gives an empty list.
         */
        private fun itemsFrom(intent: Intent): List<MediaItem> {
            val ids = intent.getStringArrayExtra(EXTRA_IDS).orEmpty()
            val thumbnails = intent.getStringArrayExtra(EXTRA_THUMBNAILS).orEmpty()
            val isVideo = intent.getBooleanArrayExtra(EXTRA_IS_VIDEO) ?: BooleanArray(0)
            return ids.indices.map { index ->
                MediaItem(
                    id = ids[index],
                    thumbnailUrl = thumbnails.getOrNull(index),
                    isVideo = isVideo.getOrElse(index) { false },
                )
            }
        }
    }

    private lateinit var pager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = itemsFrom(intent)
        pager = ViewPager(this).apply {
            // A view without an id has its state neither saved nor restored, so the pager needs
            // one to come back at its page.
            id = View.generateViewId()
            setBackgroundColor(Color.BLACK)
            adapter = MediaPagerAdapter(items)
        }
        setContentView(pager)
        // The first creation jumps to the requested item; after recreation the saved position is used.
        val position = savedInstanceState?.getInt(STATE_POSITION) ?: intent.getIntExtra(EXTRA_POSITION, 0)
        // The position is clamped to the last item, so position 7 with 3 items shows item 2. With
        // no items the upper bound is raised to 0, since coerceIn(0, -1) would throw.
        pager.currentItem = position.coerceIn(0, (items.size - 1).coerceAtLeast(0))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_POSITION, pager.currentItem)
    }

    private class MediaPagerAdapter(private val items: List<MediaItem>) : PagerAdapter() {

        override fun getCount(): Int = items.size

        /**
         * instantiateItem returns the page view itself as the key, so a page matches only its own
         * view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = items[position]
            val imageView = ImageView(container.context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                contentDescription = item.id
            }
            // A blank or missing thumbnail starts no load, which leaves the pager's black
            // background showing.
            if (!item.thumbnailUrl.isNullOrBlank()) {
                Glide.with(imageView).load(item.thumbnailUrl).into(imageView)
            }
            container.addView(
                imageView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
            )
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = `object` as ImageView
            // This cancels any load still running into this view and lets Glide reuse its
            // resources before the page is removed.
            Glide.with(view).clear(view)
            container.removeView(view)
        }
    }
}

/*
 * Supplies the full-screen ViewPager with one inflated page per image URL and loads each image
 * with Glide. setImages replaces the list and recomputes the target size; instantiateItem inflates
 * a page, forwards its touch moves to the listener and binds it; destroyItem cancels the load and
 * removes the view. In blur mode pages get a tiny blurred preview with the loader text shown,
 * otherwise the image is fitted to viewportWidth by maxHeight.
 */
package uk.co.valroro.feature.post.ui.image

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ortiz.touchview.OnTouchImageViewListener
import com.ortiz.touchview.TouchImageView
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.math.max
import kotlin.math.roundToInt
import uk.co.valroro.feature.post.R
import uk.co.valroro.image.drawableTransitionOptions

class ImageViewAdapter(
  val context: Context,
  var listener: CustomOnTouchImageViewListener? = null
) : PagerAdapter() {
  private var items: MutableList<ImageViewAdapterData> = mutableListOf()
  private var pageClickListener: PageClickListener? = null
  private var blurMode: Boolean = false
  var viewportWidth: Int = 0
  var maxHeight: Int = 0

  /**
   * loaderView is visible only in blur mode, alongside the low-resolution preview.
   */
  private fun bindItem(view: TouchImageView, position: Int, loaderView: TextView) {
    val data = items[position]
    if (!blurMode) {
      loadImage(data.url, view, viewportWidth, maxHeight)
      loaderView.visibility = View.INVISIBLE
    } else {
      loadBlurredImage(data.url, view)
      loaderView.visibility = View.VISIBLE
    }
  }

  /**
   * Each item's height is width divided by aspect: a 1080-pixel-wide screen and aspect 1.0 give
   * 1080. maxHeight is never reset here, so it keeps the largest value from any earlier call.
   */
  private fun computeMaxHeight() {
    viewportWidth = context.resources.displayMetrics.widthPixels
    items.forEach {
      val h = (viewportWidth / it.aspect).roundToInt()
      maxHeight = max(h, maxHeight)
    }
  }

  /**
   * The image is decoded at only 32 by 32 pixels and blurred with BLUR_RADIUS before it reaches
   * the view.
   */
  private fun loadBlurredImage(url: String, view: ImageView) {
    Glide.with(view.context)
      .load(url)
      .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
      .fitCenter()
      .transform(BlurTransformation(BLUR_RADIUS))
      .transition(drawableTransitionOptions())
      .override(32, 32)
      .into(view)
  }

  private fun loadImage(url: String, view: ImageView, width: Int, height: Int, animate: Boolean = true) {
    Glide.with(view.context)
      .load(url)
      .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
      .let { if (animate) it.transition(drawableTransitionOptions()) else it }
      .fitCenter()
      .override(width, height)
      .into(view)
  }

  /**
   * This changes the items without notifying the pager, so callers must call notifyDataSetChanged
   * afterwards. Every URL gets aspect 1.0.
   */
  fun setImages(blur: Boolean, images: List<String>) {
    items.clear()
    with(blurMode) {
      blurMode = blur
    }
    images.forEach {
      items.add(
        ImageViewAdapterData(
          aspect = 1.0F,
          url = it
        )
      )
    }
    computeMaxHeight()
  }

  override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
    // The object is the page view itself, as returned by instantiateItem.
    view as View
    val imageView = view.findViewById<TouchImageView>(R.id.image_view)
    // Replace the page's listener so the removed page no longer reports to the activity
    imageView.setOnTouchImageViewListener(object : OnTouchImageViewListener {
      override fun onMove() {}
    })
    // Clearing cancels any pending Glide load for this view before it leaves the pager.
    Glide.with(imageView).clear(imageView)
    container.removeView(view)
  }

  override fun getCount(): Int = items.size

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val inflater = LayoutInflater.from(container.context)
    val view = inflater.inflate(R.layout.image_view_adapter_item, container, false)
    // position is captured at inflation, so each page reports the index it was created for.
    view.findViewById<View>(R.id.touch_layout).setOnClickListener { dispatchItemClick(position, it) }
    val statusImageView = view.findViewById<View>(R.id.status_image_view)
    statusImageView.visibility = View.GONE
    val loaderView: TextView = view.findViewById(R.id.image_loader_view)
    val imageView = view.findViewById<TouchImageView>(R.id.image_view)
    // With no listener, touch moves are not reported and zoom never changes the activity's
    // controls.
    listener?.run {
      imageView.setOnTouchImageViewListener(object : OnTouchImageViewListener {
        override fun onMove() {
          this@run.onZoomChanged(imageView)
        }
      })
    }
    loaderView.visibility = View.GONE
    bindItem(imageView, position, loaderView)
    container.addView(view)
    return view
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

  private fun dispatchItemClick(position: Int, view: View) {
    pageClickListener?.onPageClick(position)
  }

  private companion object {
    const val PRELOAD_LIMIT: Int = 25

    const val BLUR_RADIUS: Int = 10
  }
}

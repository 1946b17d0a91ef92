/*
 * Shows one post's media in a list, with each row sized to the post's aspect ratio and its image
 * loaded with Glide. getItemViewType packs width and height into one Int. onCreateViewHolder
 * unpacks that view type into the image's ConstraintLayout dimension ratio, so holders are shared
 * only between rows with the same ratio. Each ViewHolder keeps its bound media so that one click
 * listener, set once, reports the current item. Posts that need plans get a premium overlay and a
 * blurred, brightness-filtered image, and videos get a play icon.
 */
package uk.co.valroro.feature.post.ui.widgets.wall

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.ViewTarget
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.gpu.BrightnessFilterTransformation
import timber.log.Timber
import uk.co.valroro.feature.image.domain.Ratio
import uk.co.valroro.feature.post.databinding.WidgetMediaBinding
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostMedia
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.color.withAlpha

class PostMediaAdapter(
  colorFamily: ColorFamily,
  private val post: Post,
  private val onMediaClicked: (media: PostMedia) -> Unit,
) : ListAdapter<PostMedia, PostMediaAdapter.ViewHolder>(object : DiffUtil.ItemCallback<PostMedia>() {
    /**
     * Items count as equal only when both are the same PostMedia subtype and compare equal; a
     * change of subtype counts as changed content.
     */
    override fun areContentsTheSame(oldItem: PostMedia, newItem: PostMedia): Boolean {
      return when {
        oldItem is PostMedia.Gif && newItem is PostMedia.Gif -> {
          oldItem == newItem
        }
        oldItem is PostMedia.Image && newItem is PostMedia.Image -> {
          oldItem == newItem
        }
        oldItem is PostMedia.Video && newItem is PostMedia.Video -> {
          oldItem == newItem
        }
        else -> false
      }
    }

    /**
     * Identity rests on id() alone, so a new value with the same id is treated as an update of the
     * same row.
     */
    override fun areItemsTheSame(oldItem: PostMedia, newItem: PostMedia): Boolean {
      return oldItem.id() == newItem.id()
    }
  }) {

  // Holds packed ratios for up to 100 keys, evicting the least recently used.
  private val ratioCache = LruCache<String, Int>(100)

  // Detail colour at 5% alpha, shared by every holder as both the placeholder and the error image.
  private val placeholder = ColorDrawable(colorFamily.detailColor().withAlpha(alpha = 0.05f))

  // Width in the high 16 bits, height in the low 16 bits
  private fun packRatio(w: Int, h: Int): Int {
    // For 16:9, 16 shl 16 is 1048576, and or-ing in 9 gives 1048585; heights are masked to 16
    // bits.
    return w.shl(16) or (0xffff and h)
  }

  // Reverses packRatio: 1048585 shr 16 gives 16, and 1048585 and 0xffff gives 9.
  private fun Int.unpackRatio(): Pair<Int, Int> {
    val w = shr(16)
    val h = and(0xffff)
    return Pair(w, h)
  }

  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)
    val packRatio = ratioCache[post.id]

    return when {
      packRatio == null -> {
        // Prefers the ratio of the largest image version, reduced through Ratio.fromSize, and
        // falls back to the post's own aspect ratio when there is no such version.
        val (w, h) = when (val largestVersion = post.getLargestImageVersion()) {
          null -> post.getAspectRatio()
          else -> with(largestVersion) {
            val ratio = Ratio.fromSize(width, height)
            Pair(ratio.width(), ratio.height())
          }
        }

        Timber.d("computed ratio: $w:$h for post=${post.id}")

        // The packed ratio doubles as the view type, so every row that may reuse a holder needs
        // the identical value.
        val packedRatio = packRatio(w, h)
        ratioCache.put(item.id(), packedRatio)
        packedRatio
      }
      else -> packRatio
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(getItem(position), post)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // viewType is the packed value from getItemViewType, so a view type of 1048585 becomes the
    // dimension ratio "16:9".
    val (w, h) = viewType.unpackRatio()
    val ratio = "$w:$h"

    return WidgetMediaBinding.inflate(inflater, parent, false).run {
      widgetMediaImage.apply {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratio
        layoutParams = params
      }

      // The ratio is fixed at inflation, which is why it travels through the view type and is not
      // set in bind.
      ViewHolder(this, placeholder, onMediaClicked)
    }
  }

  class ViewHolder(
    private val binding: WidgetMediaBinding,
    private val placeholder: Drawable,
    private val onMediaClicked: (media: PostMedia) -> Unit,
  ) : RecyclerView.ViewHolder(binding.root) {

    private var media: PostMedia? = null

    init {
      // Not clickable, so taps on the call-to-action fall through to the item view's listener.
      binding.premiumContentCta.isClickable = false

      // Set once per holder; it reads the media field, so after a rebind it reports the current
      // item, and before the first bind it does nothing.
      itemView.setOnClickListener {
        media?.let(onMediaClicked)
      }
    }

    private fun loadImage(media: PostMedia, post: Post): ViewTarget<ImageView, Drawable> = binding.run {
      // A Gif without an image, or any media without a default version, yields a null url, and
      // Glide then shows the error placeholder.
      val url = when (media) {
        is PostMedia.Gif -> media.image()?.defaultVersion?.url
        is PostMedia.Image -> media.image().defaultVersion?.url
        is PostMedia.Video -> media.video().toImage().defaultVersion?.url
      }
      var request: RequestBuilder<Drawable> = Glide
        .with(widgetMediaImage.context)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)

      // Shows the placeholder at once so a recycled holder does not keep the previous media's
      // image while the request starts.
      widgetMediaImage.setImageDrawable(placeholder)

      // Gifs keep Glide's default disk caching; other media cache only the decoded, transformed
      // resource.
      val cacheStrategy = when {
        media is PostMedia.Gif -> null
        else -> DiskCacheStrategy.RESOURCE
      }
      // Gifs get no bitmap transformation. Media of a post that needs plans is center-cropped,
      // blurred with BLUR_RADIUS and brightness-filtered. Everything else is only center-cropped.
      val scaleType: Transformation<Bitmap>? = when {
        media is PostMedia.Gif -> null
        post.hasRequiredPlans() -> {
          MultiTransformation(CenterCrop(), BlurTransformation(BLUR_RADIUS), BrightnessFilterTransformation())
        }
        else -> CenterCrop()
      }

      // A null transformation or cache strategy leaves the request as it was.
      request = scaleType?.let { request.transform(it) } ?: request
      request = cacheStrategy?.let { request.diskCacheStrategy(it) } ?: request

      request.into(widgetMediaImage)
    }

    fun bind(item: PostMedia, post: Post) {
      media = item

      // Both premium views are set on every bind, so a recycled holder never keeps an overlay
      // state from an earlier bind.
      when {
        post.hasRequiredPlans() -> {
          binding.premiumContentCta.visibility = View.VISIBLE
          binding.premiumContent.visibility = View.VISIBLE
        }
        else -> {
          binding.premiumContentCta.visibility = View.GONE
          binding.premiumContent.visibility = View.GONE
        }
      }

      // Only videos show the play icon; every type then loads its still image the same way.
      when (item) {
        is PostMedia.Video -> {
          binding.playImage.visibility = View.VISIBLE

          loadImage(item, post)
        }
        else -> {
          binding.playImage.visibility = View.GONE

          loadImage(item, post)
        }
      }
    }

    companion object {
      private const val THUMBNAIL_BLUR = 25
      private const val BLUR_RADIUS = 10
      private const val HALF_ALPHA = 0.5f
    }
  }
}

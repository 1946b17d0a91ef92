/*
 * Binds one music album row. The name text is set only when the album has no title image, and audio
 * or document albums get a type icon beside the name. The cover is loaded with Glide using a themed
 * placeholder, and the subtitle is set last. Because the cover URL depends on the image view's
 * pixel size, bind waits to load it until the view has been laid out. The last bound album is kept
 * so the row's click listener can report it.
 */
package uk.co.valroro.feature.music.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import uk.co.valroro.adapter.BaseEndlessListViewHolder
import uk.co.valroro.feature.music.R
import uk.co.valroro.feature.music.data.MusicAlbum
import uk.co.valroro.feature.music.data.MusicItemType
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.image.drawableTransitionOptions
import uk.co.valroro.lib.resources.R as ResourceIds
import uk.co.valroro.theme.ThemeDrawables

internal class MusicAlbumListViewHolder(
  private val root: View,
  onClick: (album: MusicAlbum, position: Int) -> Unit
) : BaseEndlessListViewHolder<MusicAlbum>(root, onClick) {

  /**
   * Set on every bind; it stays null until the first bind, so clicks before then do nothing.
   */
  var album: MusicAlbum? = null

  private val nameView: TextView? by lazy { root.findViewById<TextView>(R.id.c) }
  private val imageView: ImageView by lazy { root.findViewById<ImageView>(R.id.d) }
  private val subtitleView: TextView by lazy { root.findViewById<TextView>(R.id.g) }

  private val drawables: ThemeDrawables = ThemeDrawables(root.context)
  private val wallFamily: ColorFamily.Wall = ColorFamily.Wall.obtain(root.context)

  /**
   * Defaults to 80f and is overwritten by the adapter's prepareViewHolder.
   */
  var imageSize = 80f

  init {
    // The position is always reported as 0.
    root.setOnClickListener { album?.let { onClick(it, 0) } }
  }

  override fun bind(element: MusicAlbum) {
    album = element

    // Albums shown with a title image get no name text written.
    if (element.titleImage == null) {
      nameView?.run {
        text = element.name
      }
    }

    nameView?.setCompoundDrawablesRelativeWithIntrinsicBounds(resolveIconRes(element) ?: 0, 0, 0, 0)

    // The image version is picked by the view's size, so wait for a measured view.
    fun loadCover(target: View) {
      Glide.with(imageView)
        .load(element.image?.versionFor(target.width, target.height)?.url)
        .placeholder(drawables.familyFor(wallFamily).placeholder())
        .transition(drawableTransitionOptions())
        .into(imageView)
    }

    val view: View = imageView
    // A freshly inflated row has measuredHeight 0 and is not laid out yet, so the load waits for
    // the first layout pass. A recycled view that is already laid out loads at once.
    if (view.measuredHeight == 0 && (!view.isLaidOut || view.isLayoutRequested)) {
      view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          v: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // The listener removes itself first, so one bind triggers one load rather than a load on
          // every later layout change.
          v.removeOnLayoutChangeListener(this)
          loadCover(v)
        }
      })
    } else {
      loadCover(view)
    }

    subtitleView.setText(element.subtitle)
  }

  private fun resolveIconRes(album: MusicAlbum): Int? {
    return when (album.type) {
      // Only audio and document albums get an icon; other types return null and show none.
      MusicItemType.AUDIO -> ResourceIds.drawable.x1
      MusicItemType.DOCUMENT -> ResourceIds.drawable.w1
      else -> null
    }
  }
}

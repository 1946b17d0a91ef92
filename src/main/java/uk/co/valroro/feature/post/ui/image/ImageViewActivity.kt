/*
 * Shows images full screen on a black, immersive window, either one image loaded straight into an
 * ImageView or a swipeable list in a ViewPager backed by ImageViewAdapter. onCreate reads the
 * intent extras, chooses the mode and wires the close and arrow buttons. Page changes and the
 * adapter's zoom callback both lead to updateArrowVisibility, which sets the arrows from
 * currentPosition and the URL list size.
 */
package uk.co.valroro.feature.post.ui.image

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ortiz.touchview.TouchImageView
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.theme.wrapContext
import uk.co.valroro.lib.view.WindowExt
import uk.co.valroro.lib.view.enableImmersiveMode

@AndroidEntryPoint(AppCompatActivity::class)
class ImageViewActivity : Hilt_ImageViewActivity(), CustomOnTouchImageViewListener {

  private lateinit var closeButton: View
  private lateinit var imagePager: ViewPager
  private lateinit var gifImage: ImageView
  private lateinit var imageListContainer: View
  private lateinit var leftArrow: View
  private lateinit var rightArrow: View
  private var overlayLayout: RelativeLayout? = null
  private var adapter: ImageViewAdapter? = null
  private var imageUrl: String? = null
  private var imageUrls: ArrayList<String>? = null
  private var index: Int = 0
  private var currentPosition: Int = 0

  companion object {
    const val IMAGE_VERSIONS_KEY = "imageVersions2"
    const val URL_KEY = "url"
    const val INDEX_KEY = "index"

    fun argsForUrl(url: String): Bundle {
      return Bundle().apply {
        putString(IMAGE_VERSIONS_KEY, url)
      }
    }

    /**
     * Builds extras for list mode starting at index; a null list makes showImageList finish the
     * activity.
     */
    fun createBundle(urls: ArrayList<String>?, index: Int): Bundle {
      return Bundle().apply {
        putStringArrayList(URL_KEY, urls)
        putInt(INDEX_KEY, index)
      }
    }

    fun argsForList(urls: List<String>, index: Int): Bundle {
      return Bundle().apply {
        putStringArrayList(URL_KEY, ArrayList(urls))
        putInt(INDEX_KEY, index)
      }
    }
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(newBase.wrapContext())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val extras = intent.extras
    // Without extras there is nothing to show, so the activity closes before inflating any layout.
    if (extras == null) {
      Timber.Forest.d("ImageViewActivity extras empty finishing")
      finish()
      return
    }

    imageUrl = extras.getString(IMAGE_VERSIONS_KEY)
    imageUrls = extras.getStringArrayList(URL_KEY)
    index = extras.getInt(INDEX_KEY, 0)
    Timber.Forest.d("ImageViewActivity extras not empty. urls=$imageUrls index=$index imageUrl=$imageUrl")

    val black = ContextCompat.getColor(this, android.R.color.black)
    WindowExt.setStatusBarColor(window, black)

    // Color status bar and navigation bar to black
    WindowExt.setNavigationBarColor(window, black)

    // Fullscreen / immersive mode
    enableImmersiveMode()

    // setContentView must come before the findViewById calls below, which would otherwise return
    // null.
    setContentView(R.layout.image_view_layout)
    val adapter = ImageViewAdapter(this, this)
    this.adapter = adapter

    closeButton = findViewById<View>(R.id.close_button).apply {
      visibility = View.VISIBLE
      setOnClickListener { finishOnBack(it) }
    }

    gifImage = findViewById(R.id.gif_image)
    imagePager = findViewById(R.id.pager_image)
    imageListContainer = findViewById(R.id.image_list_container)
    overlayLayout = findViewById(R.id.overlay_layout)
    leftArrow = findViewById(R.id.left_arrow)
    rightArrow = findViewById(R.id.right_arrow)

    // Arrows start hidden; in list mode showImageList sets them from the starting position.
    leftArrow.visibility = View.GONE
    rightArrow.visibility = View.GONE

    imagePager.adapter = adapter
    imagePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {}
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
      override fun onPageSelected(position: Int) {
        currentPosition = position
        updateArrowVisibility()
      }
    })

    leftArrow.setOnClickListener { showPreviousPage(it) }
    rightArrow.setOnClickListener { showNextPage(it, adapter) }
    // The single-image key takes priority: if present, the list container is hidden even when a
    // URL list was also passed.
    if (extras.containsKey(IMAGE_VERSIONS_KEY)) {
      imageListContainer.visibility = View.GONE
      loadSingleImage()
    } else {
      gifImage.visibility = View.GONE
      showImageList()
    }
  }

  /**
   * Closing goes through the back dispatcher, so it behaves like a system back press, including
   * any registered back callbacks.
   */
  private fun finishOnBack(view: View) {
    onBackPressedDispatcher.onBackPressed()
  }

  /**
   * Clamps at the first page: from item 0, prev is -1 and the pager stays on 0.
   */
  private fun showPreviousPage(view: View) {
    val prev = imagePager.currentItem - 1
    imagePager.currentItem = if (prev <= 0) 0 else prev
  }

  private fun showNextPage(view: View, adapter: ImageViewAdapter) {
    // Clamps at the last page: with 5 images and item 4, next is 5 and max is 4, so the pager
    // stays on 4.
    val max = adapter.count - 1
    val next = imagePager.currentItem + 1
    imagePager.currentItem = if (max > next) next else max
  }

  /**
   * Called by the adapter on each touch move of a page; a zoom under 1.02 restores the close
   * button and arrows, and a larger zoom hides them.
   */
  override fun onZoomChanged(touchImageView: TouchImageView) {
    val currentZoom = touchImageView.currentZoom
    if (currentZoom < 1.02F) {
      closeButton.visibility = View.VISIBLE
      updateArrowVisibility()
    } else {
      closeButton.visibility = View.GONE
      hideArrows()
    }
  }

  private fun loadSingleImage() {
    overlayLayout?.visibility = View.INVISIBLE
    // With no URL, nothing is loaded and the view stays empty.
    imageUrl?.run {
      Glide.with(gifImage.context)
        .load(this)
        .into(gifImage)
    }
  }

  private fun showImageList() {
    // List mode without a URL list has nothing to show, so the activity finishes.
    val urls = imageUrls ?: run {
      finish()
      return
    }
    imageListContainer.visibility = View.VISIBLE
    overlayLayout?.visibility = View.INVISIBLE
    // Images go to the adapter unblurred; the start index is applied after the adapter holds them,
    // since the pager clamps currentItem to its page count.
    adapter?.setImages(false, urls)
    imagePager.currentItem = this.index
    updateArrowVisibility()
    adapter?.notifyDataSetChanged()
  }

  private fun hideArrows() {
    leftArrow.visibility = View.INVISIBLE
    rightArrow.visibility = View.INVISIBLE
  }

  private fun updateArrowVisibility() {
    // Example with 3 images: at position 0 only the right arrow shows, at 1 both show, at 2 only
    // the left.
    if (currentPosition > 0) {
      leftArrow.visibility = View.VISIBLE
    } else {
      leftArrow.visibility = View.INVISIBLE
    }

    if (currentPosition < imageUrls!!.size - 1) {
      rightArrow.visibility = View.VISIBLE
    } else {
      rightArrow.visibility = View.INVISIBLE
    }
  }
}

/*
 * A ConstraintLayout that switches between a progress bar and an image-plus-text content state.
 * Its children come from a layout inflated into it during onFinishInflate, so setLoading works
 * only after that has run.
 */
package uk.co.valroro.feature.post.ui.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.valroro.feature.post.R as PostResources

class ProgressLikeButton : ConstraintLayout {
  private lateinit var progressBar: ProgressBar
  private lateinit var imageView: View
  private lateinit var textView: View

  constructor(context: Context) : super(context)

  constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)

  constructor(context: Context, attributes: AttributeSet?, defStyleAttr: Int)
    : super(context, attributes, defStyleAttr)

  /**
   * This runs only when the view is inflated from XML. If the view is built in code, the lateinit
   * children stay unset.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    inflate(context, PostResources.layout.like_button, this)
    progressBar = findViewById(PostResources.id.progress_like_button_progressbar)
    imageView = findViewById(PostResources.id.progress_like_button_imageview)
    textView = findViewById(PostResources.id.progress_like_button_textview)
  }

  /**
   * Passing true shows only the progress bar; passing false shows only the image and the text.
   */
  fun setLoading(loading: Boolean) {
    progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    imageView.visibility = if (loading) View.GONE else View.VISIBLE
    textView.visibility = if (loading) View.GONE else View.VISIBLE
  }
}

/*
 * Callback a pager page uses to report its image's zoom changing.
 */
package uk.co.valroro.feature.post.ui.image

import com.ortiz.touchview.TouchImageView

interface CustomOnTouchImageViewListener {
  fun onZoomChanged(view: TouchImageView)
}

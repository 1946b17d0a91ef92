/*
 * Holds one pager image's URL and its width-to-height aspect ratio.
 */
package uk.co.valroro.feature.post.ui.image

data class ImageViewAdapterData(
  val aspect: Float = 0.0F,
  val url: String
)

/*
 * Preview data with a required url and an optional title and image.
 */
package uk.co.valroro.feature.preview.domain

data class LinkPreview(
  val url: String,
  val title: String? = null,
  val imageUrl: String? = null
)

package uk.co.valroro.feature.music.data

import uk.co.valroro.feature.image.domain.Image

/**
 * An archive item's image entry: the image itself with what the archive says about it. cover is
 * the entry's own nested cover, if any.
 */
data class AlbumImage(
  val id: String?,
  val title: String?,
  val image: Image,
  val description: String?,
  val kind: String?,
  val cover: AlbumImage?,
  val width: Int?,
  val height: Int?,
  val duration: Int?,
  val createdAt: String?,
  val updatedAt: String?
)

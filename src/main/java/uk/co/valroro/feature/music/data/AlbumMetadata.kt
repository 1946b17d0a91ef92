package uk.co.valroro.feature.music.data

/**
 * What the archive knows about an album or track; duration is in seconds.
 */
data class AlbumMetadata(
  val artist: String?,
  val genre: String?,
  val label: String?,
  val copyright: String?,
  val year: Int?,
  val cover: AlbumImage?,
  val background: AlbumImage?,
  val releaseDate: String?,
  val duration: Int?,
  val trackCount: Int?
)

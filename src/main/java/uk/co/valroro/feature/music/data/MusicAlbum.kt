package uk.co.valroro.feature.music.data

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.image.domain.Image

/**
 * A music album, or one of its tracks: both come from the music archive as the same item. An item
 * that failed to load is MusicAlbum("0"), with everything else empty.
 *
 * locked is true for a premium item the paywall has not unlocked.
 */
data class MusicAlbum(
  override val id: String,
  val name: String? = null,
  val description: String? = null,
  val albumImage: AlbumImage? = null,
  val metadata: AlbumMetadata? = null,
  val locked: Boolean = false
) : WithEntityId {

  /** The album's own image, shown as its cover. */
  val image: Image?
    get() = albumImage?.image

  /** An image that shows the title itself; rows that have one write no name text. */
  val titleImage: Image?
    get() = albumImage?.cover?.image

  /** The artist, shown under the name. */
  val subtitle: String?
    get() = metadata?.artist

  /** Audio for a track, FOLDER when the item names no kind. */
  val type: MusicItemType
    get() = MusicItemType.fromString(albumImage?.kind)

  /** Length in seconds, 0 when unknown. */
  val duration: Int
    get() = metadata?.duration ?: albumImage?.duration ?: 0
}

/*
 * Maps music DTOs to domain models: toMusicAlbum builds a MusicAlbum, and its image and metadata
 * go through toAlbumImage and toAlbumMetadata. A null input at any level gives null rather than an
 * error.
 */
package uk.co.valroro.feature.music.data

import javax.inject.Inject
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.paywall.domain.Paywall

class MusicConverters @Inject constructor(
  private val imageMapper: ImageMapper
) {

  private fun toImage(dto: MusicArchiveImageDto): Image {
    return Image.create("${dto.id}", imageMapper(dto.urls))
  }

  private fun toAlbumMetadata(dto: MusicMetadataDto?): AlbumMetadata? {
    return dto?.let {
      AlbumMetadata(
        it.artist,
        it.genre,
        it.label,
        it.copyright,
        it.year,
        toAlbumImage(it.cover),
        toAlbumImage(it.background),
        it.releaseDate,
        it.duration,
        it.trackCount
      )
    }
  }

  /**
   * Recurses on the image's own cover, so nested covers become nested AlbumImage values until a
   * null cover ends the chain.
   */
  private fun toAlbumImage(dto: MusicArchiveImageDto?): AlbumImage? {
    return dto?.let {
      AlbumImage(
        it.id,
        it.title,
        toImage(it),
        it.description,
        it.kind,
        toAlbumImage(it.cover),
        it.width,
        it.height,
        it.duration,
        it.createdAt,
        it.updatedAt
      )
    }
  }

  fun toMusicAlbum(dto: MusicArchiveItemDto?, paywall: Paywall): MusicAlbum? = dto?.let {
    // This return exits toMusicAlbum itself, not just the lambda, so an item without an id yields
    // null.
    val id = it.id ?: return null
    // The last flag is true only when the item is premium and paywall() returns false.
    MusicAlbum(
      id,
      it.title,
      it.description,
      toAlbumImage(it.image),
      toAlbumMetadata(it.metadata),
      it.premium && !paywall()
    )
  }
}

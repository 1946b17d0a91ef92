package uk.co.valroro.feature.music.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.image.data.ImageDto

/**
 * A page of music archive items (albums), as the API sends it.
 */
data class MusicArchiveItemsDto(
  @SerializedName("items") val items: List<MusicArchiveItemDto>? = null
)

/**
 * The tracks of one album.
 */
data class MusicTracksDto(
  @SerializedName("items") val items: List<MusicArchiveItemDto>? = null
)

/**
 * One album as the API sends it.
 */
data class MusicAlbumResponseDto(
  @SerializedName("album") val album: MusicArchiveItemDto? = null
)

/**
 * A music archive item: an album or a track.
 */
data class MusicArchiveItemDto(
  @SerializedName("id") val id: String? = null,
  @SerializedName("title") val title: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("image") val image: MusicArchiveImageDto? = null,
  @SerializedName("metadata") val metadata: MusicMetadataDto? = null,
  @SerializedName("premium") val premium: Boolean = false
)

/**
 * An image entry of the music archive; urls are its versions keyed by version name.
 */
data class MusicArchiveImageDto(
  @SerializedName("id") val id: String? = null,
  @SerializedName("title") val title: String? = null,
  @SerializedName("description") val description: String? = null,
  @SerializedName("kind") val kind: String? = null,
  @SerializedName("cover") val cover: MusicArchiveImageDto? = null,
  @SerializedName("width") val width: Int? = null,
  @SerializedName("height") val height: Int? = null,
  @SerializedName("duration") val duration: Int? = null,
  @SerializedName("created_at") val createdAt: String? = null,
  @SerializedName("updated_at") val updatedAt: String? = null,
  @SerializedName("versions") val urls: Map<String, ImageDto.VersionDto>? = null
)

/**
 * Album or track details; duration is in seconds.
 */
data class MusicMetadataDto(
  @SerializedName("artist") val artist: String? = null,
  @SerializedName("genre") val genre: String? = null,
  @SerializedName("label") val label: String? = null,
  @SerializedName("copyright") val copyright: String? = null,
  @SerializedName("year") val year: Int? = null,
  @SerializedName("cover") val cover: MusicArchiveImageDto? = null,
  @SerializedName("background") val background: MusicArchiveImageDto? = null,
  @SerializedName("release_date") val releaseDate: String? = null,
  @SerializedName("duration") val duration: Int? = null,
  @SerializedName("track_count") val trackCount: Int? = null
)

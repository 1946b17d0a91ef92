/*
 * Converts tracks, images and documents to and from a flat record that Gson can store, with a type
 * string recording which kind of asset it held. Only those three kinds have a from method, so only
 * they can be stored. The in-progress and downloaded flags are mutable and start false, so a
 * freshly mapped item is neither downloading nor downloaded.
 */
package uk.co.valroro.feature.folder.data

import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.image.domain.Image

/**
 * A downloadable asset as stored (as JSON) by ArchiveItemDownloader, with its download flags.
 */
data class ArchiveItem(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("image") val image: Image? = null,
    @SerializedName("artists") val artists: List<String>? = null,
    @SerializedName("in_progress") var inProgress: Boolean = false,
    @SerializedName("downloaded") var downloaded: Boolean = false,
) {
    class Mapper @Inject constructor() {
        fun fromTrack(track: Asset.Track): ArchiveItem =
            ArchiveItem(track.id, TRACK, track.name, track.url, track.fileName, track.image, track.artists)

        fun fromImage(image: Asset.Image): ArchiveItem =
            ArchiveItem(image.id, IMAGE, image.name, image = image.image)

        fun fromDocument(document: Asset.Document): ArchiveItem =
            ArchiveItem(document.id, DOCUMENT, document.name, document.url)

        /**
         * Null for an unknown type, or an image item stored without its image.
         */
        fun toAsset(item: ArchiveItem): Asset? = when (item.type) {
            // A missing url or file name becomes empty, so a stored track always maps back even if
            // those fields were lost.
            TRACK -> Asset.Track(
                item.id,
                item.name,
                url = item.url.orEmpty(),
                fileName = item.fileName.orEmpty(),
                image = item.image,
                artists = item.artists.orEmpty(),
            )
            // An image item without its image cannot be rebuilt, so it maps to null rather than to
            // an asset with no picture.
            IMAGE -> item.image?.let { Asset.Image(item.id, item.name, image = it) }
            DOCUMENT -> Asset.Document(item.id, item.name, url = item.url.orEmpty())
            else -> null
        }
    }

    companion object {
        /**
         * These strings are what the stored type field holds, so changing one stops toAsset from
         * reading items already saved under the old value.
         */
        const val TRACK = "Track"
        const val IMAGE = "Image"
        const val DOCUMENT = "Document"
    }
}

/*
 * Converts an archive Asset into a MediaItem. Images keep their default-version URL as the
 * thumbnail, videos get no thumbnail, and any other asset type yields null.
 */
package uk.co.valroro.feature.folder.ui.main

import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.media.MediaItem

object MediaItemExt {

    fun Asset.toMediaItem(): MediaItem? {
        return if (this is Asset.Image) {
            MediaItem(
                id = this.image.id,
                thumbnailUrl = this.image.defaultVersion?.url,
                isVideo = false
            )
        } else if (this is Asset.Video) {
            MediaItem(
                id = this.video.id,
                thumbnailUrl = null,
                isVideo = true
            )
        } else {
            // Every asset type that is neither an image nor a video maps to null.
            null
        }
    }
}

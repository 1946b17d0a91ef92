package uk.co.valroro.feature.media

/**
 * One image or video of the media viewer, by id; images may carry a thumbnail to show while the
 * full version loads.
 */
data class MediaItem(
    val id: String?,
    val thumbnailUrl: String?,
    val isVideo: Boolean,
)

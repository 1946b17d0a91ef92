package uk.co.valroro.feature.video.domain

/**
 * A video's three quality versions; all are null when the API sent an incomplete set.
 */
data class VideoVersions(
    val low: VideoVersion?,
    val high: VideoVersion?,
    val ultra: VideoVersion?
)

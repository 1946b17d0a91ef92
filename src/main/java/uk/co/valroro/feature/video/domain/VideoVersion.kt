/*
 * One quality of a video: its URLs and its pixel size.
 */
package uk.co.valroro.feature.video.domain

data class VideoVersion(
    val baseUrl: String?,
    val thumbnailUrl: String?,
    val width: Int,
    val height: Int
)

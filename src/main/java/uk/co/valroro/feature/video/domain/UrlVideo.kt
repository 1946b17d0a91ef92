/*
 * Pairs a video id with the URL resolved for it.
 */
package uk.co.valroro.feature.video.domain

data class UrlVideo(
    val id: String,
    val url: String
)

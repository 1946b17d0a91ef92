/*
 * Holds the connection details for a live stream and its host's uid.
 */
package uk.co.valroro.feature.livestream.domain

data class Livestream(
    val streamId: Long,
    val applicationId: String,
    val channelName: String,
    val token: String,
    val hostUid: Int,
) {
    val streamIdValue: Long get() = streamId
}

/*
 * Describes a stream to watch: its ids, channel, token, viewer uid and creator profile.
 */
package uk.co.valroro.feature.livestream.domain

import uk.co.valroro.feature.image.domain.Image

data class Broadcast(
    val streamId: Long,
    val applicationId: String,
    val channelName: String,
    val token: String,
    val viewerUid: Int,
    val creator: Creator
) {
    /**
     * Only the creator id is required; verified defaults to false, name and avatar to null.
     */
    data class Creator(val id: Int, val verified: Boolean = false, val displayName: String? = null, val avatar: Image? = null)
}

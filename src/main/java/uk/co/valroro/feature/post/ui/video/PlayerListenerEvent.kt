/*
 * Carries one player callback: its playback state and any error.
 */
package uk.co.valroro.feature.post.ui.video

import androidx.media3.common.PlaybackException

internal data class PlayerListenerEvent(
    val playbackState: Int,
    val playbackException: PlaybackException? = null
)

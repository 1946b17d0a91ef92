/*
 * Joins a player's playback state, its error and whether its controls are showing into one value,
 * for RxJava streams.
 */
package uk.co.valroro.feature.post.ui.video

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * playbackState holds one of Player's STATE_ constants.
 */
data class PlayerCombinedState(
    val playbackState: Int,
    val isControllerFullyVisible: Boolean,
    val isPlaying: Boolean,
    val playbackException: PlaybackException? = null
) {
    /**
     * Prints both the constant's name and its raw number, so log lines stay readable even for
     * unknown states.
     */
    override fun toString(): String {
        // Readable name of the player state, empty for unknown values
        val stateName = when (playbackState) {
            Player.STATE_IDLE -> "STATE_IDLE"
            Player.STATE_BUFFERING -> "STATE_BUFFERING"
            Player.STATE_READY -> "STATE_READY"
            Player.STATE_ENDED -> "STATE_ENDED"
            else -> ""
        }
        return "PlayerCombinedState(state=" + stateName +
            ", playbackState=" + playbackState +
            ", isControllerFullyVisible=" + isControllerFullyVisible +
            ", isPlaying=" + isPlaying +
            ", playbackException=" + playbackException + ')'
    }
}

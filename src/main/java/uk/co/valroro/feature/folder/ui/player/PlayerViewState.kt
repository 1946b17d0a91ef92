/*
 * Turns a media3 Player into one fixed snapshot for the player UI. The snapshot holds the
 * positions, the duration, which seek commands are allowed, the shuffle and repeat modes, the
 * playback state, any error, and how long to wait before the next refresh. The Factory reads the
 * player once per createState call. The position it reads is passed on to computeUpdatePeriod, so
 * the refresh delay lines up with the next whole second shown. The Factory reuses one Period and
 * one Window object across calls, so one instance should serve only one caller at a time.
 */
package uk.co.valroro.feature.folder.ui.player

import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import javax.inject.Inject

/**
 * A nextUpdatePeriod of 0 means no further refresh is needed; otherwise it is a delay in
 * milliseconds.
 */
data class PlayerViewState(
    val durationMs: Long = 0,
    val positionMs: Long = 0,
    val bufferedPositionMs: Long = 0,
    val nextUpdatePeriod: Long = 0,
    val isPlaying: Boolean = false,
    val enableRewind: Boolean = false,
    val enableFastForward: Boolean = false,
    val enablePrevious: Boolean = false,
    val enableNext: Boolean = false,
    val shuffleModeEnabled: Boolean = false,
    @Player.RepeatMode val repeatMode: Int = Player.REPEAT_MODE_OFF,
    @Player.State val playbackState: Int = Player.STATE_IDLE,
    val playerError: PlaybackException? = null
) {
    /**
     * The opt-in is needed because the Util helpers used below are marked unstable in media3.
     */
    @OptIn(UnstableApi::class)
    class Factory @Inject constructor() {

        /**
         * These scratch objects are filled in by getWindow and getPeriod on each call instead of
         * new ones being allocated.
         */
        private val period = Timeline.Period()
        private val window = Timeline.Window()
        /**
         * The offset is added to both the playback position and the buffered position, so the two
         * stay on the same scale.
         */
        private var positionOffset: Long = 0

        /**
         * The position is read once so the same value feeds positionMs and the update period.
         * isPlaying comes from isPlaybackActive, which is true whenever playWhenReady is set and
         * the state is neither ended nor idle, so it stays true while buffering.
         */
        fun createState(player: Player, maxUpdatePeriodMs: Long): PlayerViewState =
            getPositionWithOffset(player)
                .let { positionMs ->
                    PlayerViewState(
                        durationMs = getContentPosition(player),
                        positionMs = positionMs,
                        bufferedPositionMs = getBufferedPositionWithOffset(player),
                        nextUpdatePeriod = computeUpdatePeriod(player, positionMs, maxUpdatePeriodMs),
                        isPlaying = isPlaybackActive(player),
                        enableRewind = player.isCommandAvailable(Player.COMMAND_SEEK_BACK),
                        enableFastForward = player.isCommandAvailable(Player.COMMAND_SEEK_FORWARD),
                        enablePrevious = player.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS),
                        enableNext = player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT),
                        shuffleModeEnabled = player.shuffleModeEnabled,
                        repeatMode = player.repeatMode,
                        playbackState = player.playbackState,
                        playerError = player.playerError
                    )
                }

        /**
         * Returns the length in milliseconds of the current item's timeline window, and 0 for an
         * empty timeline. Util.usToMs passes C.TIME_UNSET through unchanged, so an unknown
         * duration comes back as that marker rather than a length.
         */
        private fun getContentPosition(player: Player): Long =
            player.currentTimeline
                .run {
                    val windowIndex = player.currentMediaItemIndex
                    if (!isEmpty) {
                        getWindow(windowIndex, window)
                        for (index in window.firstPeriodIndex..window.lastPeriodIndex) {
                            getPeriod(index, period)
                        }
                        Util.usToMs(window.durationUs)
                    } else 0L
                }

        /**
         * Returns the content position plus the position offset.
         */
        private fun getPositionWithOffset(player: Player): Long =
            player.contentPosition + positionOffset

        /**
         * Returns the content buffered position plus the position offset.
         */
        private fun getBufferedPositionWithOffset(player: Player): Long =
            player.contentBufferedPosition + positionOffset

        /**
         * Returns the suggested time to wait before the next UI update.
         *
         * @param player Loaded [Player] provider.
         * @param positionMs The current position.
         * @param maxIntervalMs The maximum duration to receive updates.
         * @return The next update period.
         */
        private fun computeUpdatePeriod(player: Player, positionMs: Long, maxIntervalMs: Long): Long =
            when {
                // The wait lasts until the position reaches the next whole second, capped by
                // maxIntervalMs, scaled by playback speed and clamped to 200..1000 ms. For
                // example, a position of 2300 ms leaves 700 ms; with maxIntervalMs at 500 this
                // becomes 500, and at speed 2.0 it is 250 real ms, which lies in range.
                player.isPlaying -> {
                    (1000 - positionMs % 1000).coerceAtMost(maxIntervalMs)
                        .let { duration ->
                            val speed = player.playbackParameters.speed
                            // A speed of zero or less falls back to 1000 ms instead of dividing by
                            // it.
                            if (speed > 0) (duration / speed).toLong() else 1000L
                        }
                        .let { minMax -> Util.constrainValue(minMax, 200, 1000) }
                }

                // Ended or idle returns 0, which stops the polling. Any other state where the
                // player is not playing, such as buffering or paused, keeps a refresh every 1000
                // ms.
                player.playbackState == Player.STATE_ENDED || player.playbackState == Player.STATE_IDLE ->
                    0
                else -> 1000
            }

        /**
         * True if the playback is active.
         *
         * @param player Loaded [Player] provider.
         */
        private fun isPlaybackActive(player: Player): Boolean =
            player.playbackState != Player.STATE_ENDED &&
                player.playbackState != Player.STATE_IDLE &&
                player.playWhenReady

        private companion object {
            /**
             * The update time in milliseconds of the UI.
             */
            const val UPDATE_INTERVAL_MS = 1000
        }
    }
}

/*
 * Owns the folder player and its library session. onCreate builds an ExoPlayer with music audio
 * attributes and wraps it in a session that uses the injected callback and the notification's
 * PendingIntent. onGetSession hands that same session to every controller. onTaskRemoved stops
 * playback when background playback is off, and onDestroy releases the player, the session and the
 * callback, in that order.
 */
package uk.co.valroro.feature.folder.ui.player

import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback

/**
 * Plays folder and album tracks in the background. Controllers (FolderPlayerConnection) browse and
 * queue items through the library session, whose callback loads and resolves them.
 */
@AndroidEntryPoint(MediaLibraryService::class)
class FolderPlaybackService : Hilt_FolderPlaybackService() {

    @Inject
    internal lateinit var sessionCallback: ApiMediaLibrarySessionCallback

    @Inject
    lateinit var sessionActivity: FolderPlayerSessionActivity

    @Inject
    lateinit var backgroundPlayback: FeatureBackgroundPlayback

    private var session: MediaLibrarySession? = null

    override fun onCreate() {
        super.onCreate()
        // Passing true lets the player manage audio focus with these attributes.
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()
        val player = ExoPlayer.Builder(this)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()
        session = MediaLibrarySession.Builder(this, player, sessionCallback)
            .setSessionActivity(sessionActivity.pendingIntent(this))
            .build()
    }

    /**
     * Null before onCreate or after onDestroy, which turns the connecting controller away.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? = session

    /**
     * Without background playback, closing the app from the recents screen ends playback.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        if (!backgroundPlayback.isEnabled) {
            session?.player?.stop()
            stopSelf()
        }
    }

    override fun onDestroy() {
        // The player is released separately because releasing the session does not release the
        // player it was built with.
        session?.run {
            player.release()
            release()
        }
        // Clearing the field makes any later onGetSession return null.
        session = null
        sessionCallback.dispose()
        super.onDestroy()
    }
}

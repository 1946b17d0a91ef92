package uk.co.valroro.feature.folder.ui.player

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * Stops the folder playback service, ending any track that is playing. Does nothing when the
 * service is not running.
 */
fun stopFolderPlayback(activity: FragmentActivity) {
    activity.stopService(Intent(activity, FolderPlaybackService::class.java))
}

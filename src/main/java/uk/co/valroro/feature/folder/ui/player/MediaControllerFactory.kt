/*
 * An injectable wrapper around MediaController.Builder. buildAsync returns a future that completes
 * once the controller connects to the session named by the token, or fails.
 */
package uk.co.valroro.feature.folder.ui.player

import android.content.Context
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import javax.inject.Inject

/**
 * Builds the controllers that connect screens to FolderPlaybackService.
 */
class MediaControllerFactory @Inject constructor() {
    fun create(context: Context, token: SessionToken): ListenableFuture<MediaController> =
        MediaController.Builder(context, token).buildAsync()
}

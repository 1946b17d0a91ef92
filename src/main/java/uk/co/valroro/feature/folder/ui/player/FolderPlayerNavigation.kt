package uk.co.valroro.feature.folder.ui.player

import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * Opens the folder player on one track of a folder (or music album).
 */
class FolderPlayerNavigation @Inject constructor() {
    fun createIntent(context: Context, albumId: String, childId: String): Intent =
        Intent(context, FolderPlaybackActivity::class.java)
            .putExtra(EXTRA_ALBUM_ID, albumId)
            .putExtra(EXTRA_CHILD_ID, childId)

    companion object {
        const val EXTRA_ALBUM_ID = "albumId"
        const val EXTRA_CHILD_ID = "childId"
    }
}

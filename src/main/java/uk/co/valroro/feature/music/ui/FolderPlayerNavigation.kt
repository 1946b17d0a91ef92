package uk.co.valroro.feature.music.ui

import android.content.Context
import android.content.Intent

/**
 * Opens the player on one track ([childId]) of a music album.
 */
interface FolderPlayerNavigation {
  fun createIntent(context: Context, albumId: String, childId: String): Intent
}

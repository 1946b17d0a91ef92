/*
 * Adapts the folder feature's player navigation to this package's FolderPlayerNavigation interface;
 * the intent also asks the player to load the album from the music API.
 */
package uk.co.valroro.feature.music.ui

import android.content.Context
import android.content.Intent
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback

internal class FolderPlayerNavigationImpl @Inject constructor(
  private val delegate: uk.co.valroro.feature.folder.ui.player.FolderPlayerNavigation
) : FolderPlayerNavigation {

  override fun createIntent(context: Context, albumId: String, childId: String): Intent {
    return delegate.createIntent(context, albumId, childId)
      .putExtra(ApiMediaLibrarySessionCallback.USE_MUSIC_API, true)
  }

  @dagger.Module
  @InstallIn(SingletonComponent::class)
  abstract class Module {
    /**
     * Requests for FolderPlayerNavigation in the singleton component get this class, built with
     * the folder delegate injected.
     */
    @Binds
    abstract fun bindNavigation(impl: FolderPlayerNavigationImpl): FolderPlayerNavigation
  }
}

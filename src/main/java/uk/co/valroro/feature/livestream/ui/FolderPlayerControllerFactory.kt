/*
 * Builds pause-only controllers tied to the injected activity, and a Hilt module binds this
 * factory as the Factory within the activity component.
 */
package uk.co.valroro.feature.livestream.ui

import androidx.fragment.app.FragmentActivity
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import uk.co.valroro.feature.folder.ui.player.connectToActivity
import javax.inject.Inject

internal class FolderPlayerControllerFactory @Inject constructor(
    private val activity: FragmentActivity,
) : FolderPlayerController.Factory {
    override fun create(): FolderPlayerController {
        // Each create() call makes its own connection, used only by the controller it returns.
        val connection = activity.connectToActivity()
        return object : FolderPlayerController {
            override fun pause() {
                // Pausing is deferred: a callback is registered with the activity as lifecycle
                // owner, and each player it receives is paused.
                connection.player.observe(activity) { it.pause() }
            }
        }
    }

    @dagger.Module
    @InstallIn(ActivityComponent::class)
    internal abstract class Module {
        @Binds
        abstract fun bindFactory(factory: FolderPlayerControllerFactory): FolderPlayerController.Factory
    }
}

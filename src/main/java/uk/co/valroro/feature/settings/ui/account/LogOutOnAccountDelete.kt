/*
 * Runs the logout that follows account deletion. It stops folder playback, then clears app data
 * through an Rx stream that is observed on the main thread, and shows a loading screen when that
 * clearing starts. When the clearing ends it restarts the startup flow, whether it succeeded or
 * failed. The Hilt module below binds this class as the app-wide LogOutAction.
 */
package uk.co.valroro.feature.settings.ui.account

import androidx.fragment.app.FragmentActivity
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import uk.co.valroro.application.ClearAppData
import uk.co.valroro.feature.account.ui.deleteaccount.LogOutAction
import uk.co.valroro.feature.folder.ui.player.stopFolderPlayback

class LogOutOnAccountDelete(
    private val clearAppData: ClearAppData
) : LogOutAction {

    /**
     * Starts as an empty disposable so that the first logOut can dispose it without a null check.
     */
    private var disposable: Disposable = EmptyDisposable.INSTANCE

    override fun logOut(activity: FragmentActivity) {
        stopFolderPlayback(activity)

        // A weak reference keeps the pending clear from holding the activity alive, and each
        // callback skips navigation if the activity has since been collected.
        val activityRef = WeakReference(activity)

        // Cancels any clear still running from an earlier call, so that only the latest call's
        // callbacks navigate.
        disposable.dispose()
        disposable = clearAppData()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                activityRef.get()?.let {
                    // doOnSubscribe runs when the subscription starts, on the thread that called
                    // logOut, because observeOn does not move it.
                    uk.co.valroro.feature.deeplink.NavigationHandler.create(it).showLoading()
                }
            }
            .subscribeBy(
                onError = {
                    activityRef.get()?.let {
                        // An error restarts startup the same way completion does, so a failed
                        // clear never leaves the user on the deleted account's screens.
                        uk.co.valroro.feature.deeplink.NavigationHandler.create(it).restartStartup()
                    }
                },
                onComplete = {
                    activityRef.get()?.let {
                        uk.co.valroro.feature.deeplink.NavigationHandler.create(it).restartStartup()
                    }
                }
            )
    }

    @InstallIn(SingletonComponent::class)
    @dagger.Module
    abstract class Module {
        companion object {
            /**
             * With no scope annotation, each injection gets a new instance, and so its own
             * disposable field.
             */
            @Provides
            fun provideLogOutAction(clearAppData: ClearAppData): LogOutAction =
                LogOutOnAccountDelete(clearAppData)
        }
    }
}

/*
 * Runs logout for an activity: it stops folder playback, registers a one-shot observer that
 * finishes the activity and runs the caller's callback, then chains the server logout with the
 * local wipe. The installation id is read first. If it is null, the Maybe completes empty,
 * flatMapCompletable skips the server call, and the chain goes straight to ClearAppData.
 * Completion and error both post the same event, so the activity is finished either way.
 */
package uk.co.valroro.application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import uk.co.valroro.feature.account.data.gcm.Installation
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.folder.ui.player.stopFolderPlayback
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.observeEvents

@Singleton
class ClearAppDataAndLogout @Inject constructor(
    private val clearAppData: ClearAppData,
    val accountRepository: AccountRepository,
    private val installation: Installation
) {

    private val activityResolver: (FragmentActivity) -> FragmentActivity = { it }
    /**
     * Posted from both outcomes of the logout chain, with postValue, so it can be set from any
     * thread.
     */
    private val accountPerformedLogout = MutableLiveData<SingleUseEvent<Unit>>()
    /**
     * Starts disposed, so disposing it on the first logout does nothing; each later logout cancels
     * the previous chain before starting its own.
     */
    private var logoutDisposable: Disposable = Disposables.disposed()

    fun logout(activity: FragmentActivity, onLogOut: () -> Unit) {
        stopFolderPlayback(activity)
        // Avoid leaking the activity that dispatches the logout.
        val reference = WeakReference(activityResolver(activity))

        // A new observer is added on every call, bound to the lifecycle of the activity passed in.
        accountPerformedLogout
            .observeEvents(activity) {
                reference.get()?.finish()
                onLogOut.invoke()
            }

        Timber.i("We are cleaning app state and logging out")
        logoutDisposable.dispose() // Dispose the current action.
        logoutDisposable = Maybe
            .fromCallable<String> { installation.getInstallationId() }
            .doOnComplete { Timber.d("No registration id") }
            // the logout goes on even if the unregister endpoint fails
            .flatMapCompletable(LogoutStep(this))
            .andThen(clearAppData().doOnComplete { Timber.d("Logged out") })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    accountPerformedLogout.postValue(SingleUseEvent(Unit))

                    Timber.e(error, "Failed to log out")
                },
                onComplete = { accountPerformedLogout.postValue(SingleUseEvent(Unit)) }
            )
    }
}

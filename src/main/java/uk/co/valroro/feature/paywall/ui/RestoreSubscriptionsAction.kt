/*
 * Runs the restore of owned subscriptions in a Hilt view model and shows a toast with the outcome.
 * The fragment extension gets the view model, wraps it with the fragment in an action, and
 * observes the view model's single-use events with the view's lifecycle. The view model runs the
 * work on the io scheduler and posts Success or Failure on the main thread. The companion turns
 * each event into a success or failure toast.
 */
package uk.co.valroro.feature.paywall.ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.paywall.domain.RestoreOwnedSubscriptions
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.androidx.lifecycle.setEvent
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * Restores the store subscriptions the user already owns and tells the user how it went.
 */
class RestoreSubscriptionsAction(
    private val fragment: Fragment,
    private val viewModel: ViewModel
) {

    /**
     * Returns nothing useful; the outcome arrives later through the view model's onRestore.
     */
    fun restore() = viewModel.restore()

    @HiltViewModel
    class ViewModel @Inject constructor(
        private val restoreOwnedSubscriptions: RestoreOwnedSubscriptions
    ) : androidx.lifecycle.ViewModel() {

        sealed class OnRestore {
            object Success : OnRestore()
            /**
             * The toast shows a fixed failure text; the error itself is only logged.
             */
            data class Failure(val error: Throwable) : OnRestore()
        }

        // Each restore call adds a subscription here, so taps while one is running start parallel
        // restores.
        private val disposables = CompositeDisposable()
        private val _onRestore = MutableLiveData<SingleUseEvent<OnRestore>>()
        val onRestore: LiveData<SingleUseEvent<OnRestore>> = _onRestore

        fun restore() {
            // Observed on the main thread because the result is set on LiveData and turned into a
            // toast.
            restoreOwnedSubscriptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onComplete = { _onRestore.setEvent(OnRestore.Success) },
                    onError = {
                        Timber.e(it, "Failed to restore subscriptions")
                        _onRestore.setEvent(OnRestore.Failure(it))
                    }
                )
                .addTo(disposables)
        }

        // Clearing disposes any running restore, so its outcome is never posted after the view
        // model is gone.
        override fun onCleared() {
            disposables.clear()
        }
    }

    companion object {
        fun onRestore(action: RestoreSubscriptionsAction, event: ViewModel.OnRestore) {
            // The fragment may be detached when the event arrives; then no toast is shown.
            val context = action.fragment.context ?: return
            val message = when (event) {
                is ViewModel.OnRestore.Success -> ResourcesR.string.restore_purchases_success
                is ViewModel.OnRestore.Failure -> ResourcesR.string.restore_purchases_failed
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Creates the action for this fragment's view; its result is shown while the view lives.
 */
fun Fragment.createRestoreSubscriptionAction(): RestoreSubscriptionsAction {
    // Scoped to this fragment, so a running restore outlives configuration changes.
    val viewModel: RestoreSubscriptionsAction.ViewModel by viewModels()
    val action = RestoreSubscriptionsAction(this, viewModel)
    // viewLifecycleOwner throws while the fragment has no view, so call this only between
    // onCreateView and onDestroyView.
    viewModel.onRestore.observeEvents(viewLifecycleOwner) { RestoreSubscriptionsAction.onRestore(action, it) }
    return action
}

/**
 * Each call adds another observer to the same fragment-scoped view model.
 */
fun Fragment.restoreSubscriptionsActionFor(): RestoreSubscriptionsAction = createRestoreSubscriptionAction()

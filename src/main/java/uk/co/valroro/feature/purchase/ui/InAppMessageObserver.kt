/*
 * Subscribes each created activity to in-app messages through a view model that survives
 * configuration changes. attach adds the observer to the activity's lifecycle. On ON_CREATE, the
 * observer gets the activity's InAppViewModel and passes it the activity. The view model holds one
 * Disposable: it swaps it out on each observe and disposes it in onCleared, so at most one
 * subscription stays live.
 */
package uk.co.valroro.feature.purchase.ui

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.purchase.domain.InAppMessage
import uk.co.valroro.feature.purchase.domain.ObserveInAppMessage

class InAppMessageObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other owners and events are ignored; a recreated activity fires ON_CREATE again and
        // re-subscribes through the same view model.
        if (source is FragmentActivity && event == Lifecycle.Event.ON_CREATE) {
            val viewModel: InAppViewModel by source.viewModels()
            viewModel.observe(source)
        }
    }

    companion object {
        fun attach(activity: FragmentActivity): InAppMessageObserver =
            InAppMessageObserver().also {
                activity.lifecycle.addObserver(it)
            }
    }

    @HiltViewModel
    class InAppViewModel @Inject constructor(
        private val observeInAppMessage: ObserveInAppMessage
    ) : ViewModel() {
        /**
         * Starts already disposed, so the dispose calls in observe and onCleared do nothing before
         * the first subscription.
         */
        private var disposable: Disposable = Disposables.disposed()

        override fun onCleared() {
            disposable.dispose()
        }

        private fun onError(error: Throwable) {
            Timber.e(error, "Failed to observe in app purchase event")
        }

        private fun onInAppMessage(message: InAppMessage) {
            Timber.d("In app message: $message")
        }

        fun observe(activity: FragmentActivity) {
            disposable.dispose()
            disposable = observeInAppMessage(activity)
                .subscribe(::onInAppMessage, ::onError)
        }
    }
}

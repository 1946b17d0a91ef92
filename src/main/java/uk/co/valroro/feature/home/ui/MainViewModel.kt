/*
 * Turns push-notification data on an intent into a deep-link navigation event for MainActivity.
 * Each check extracts arguments, stores them as the current candidate and, when there is one,
 * emits an event whose callback clears the candidate after the activity consumes it.
 */
package uk.co.valroro.feature.home.ui

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.account.ui.gcm.PushNotificationDeepLink
import uk.co.valroro.feature.deeplink.DeepLinkArguments

@HiltViewModel
class MainViewModel @Inject constructor(
    val pushNotificationDeepLink: PushNotificationDeepLink) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Acts as a thread-safe queue / mailbox for MainActivity to store deep link candidates
     */
    private val deepLinkCandidate = AtomicReference<DeepLinkArguments?>()

    /**
     * MainActivity observes on this event to execute deep links
     */
    val deepLinkNavEvents = MutableLiveData<DeepLinkNavEvent>()

    fun checkDeepLinkCandidates(intent: Intent) {
        val arguments = pushNotificationDeepLink.extract(intent)
        Timber.d("Extracted deeplink $arguments")
        // Every check overwrites the candidate, so an intent without a deep link wipes any earlier
        // unconsumed one.
        deepLinkCandidate.set(arguments)
        val candidate = deepLinkCandidate.get()
        if (candidate == null) {
            Timber.d("No deeplink candidate")
        } else {
            Timber.d("Sending deeplink candidate $candidate")
            // Assigned through value rather than postValue, so this must be called on the main
            // thread, as onResume does.
            deepLinkNavEvents.value = DeepLinkNavEvent(candidate, { deepLinkCandidate.set(null) })
        }
    }

    override fun onCleared() {
        disposables.clear()
    }

    data class DeepLinkNavEvent(
        val deepLinkArguments: DeepLinkArguments?,
        val onConsume: (() -> Unit)?
    )
}

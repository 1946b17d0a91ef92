/*
 * Checks who is present on the livestream channel before opening the host screen to record, then
 * passes the host screen's result back to the caller. startRecording stores the callbacks and asks
 * the ViewModel for presence. The ViewModel posts Initializing, then Presence or Error, as
 * single-use LiveData events. LiveStreamNavigation watches those events on the fragment's view
 * lifecycle, shows a progress dialog and message dialogs, and launches the recording contract. It
 * must get the fragment's lifecycle events: ON_CREATE registers the launcher, and ON_START
 * connects the observer.
 */
package uk.co.valroro.feature.livestream.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.dialog.FullScreenProgressDialog
import uk.co.valroro.lib.dialog.makeMessageDialog
import uk.co.valroro.lib.pubnub.ChannelPresence
import uk.co.valroro.lib.pubnub.GetChannelPresence
import uk.co.valroro.lib.pubnub.PubNubClient
import uk.co.valroro.lib.resources.R.string
import java.util.concurrent.CancellationException

class LiveStreamNavigation(
    private val fragment: Fragment,
    private val viewModel: ViewModel,
) : LifecycleEventObserver {

    companion object {

        /**
         * Opens the host screen at once, with no presence check and no event id.
         */
        fun start(context: Context, groupKey: String? = null) {
            context.startActivity(LivestreamActivity.buildHostIntent(context, groupKey))
        }
    }

    /**
     * Stays null until ON_CREATE. Every launch goes through ?., so a launch made earlier does
     * nothing.
     */
    private var recordLauncher: ActivityResultLauncher<Pair<String, String?>>? = null
    /**
     * Each startRecording call replaces both callbacks. The launcher result always goes to the
     * pair stored most recently.
     */
    private var onRecordSuccess: ((String?, String?) -> Unit)? = null
    private var onRecordCancel: (() -> Unit)? = null
    /**
     * Remembers which view lifecycle owner already has the observer, so a stop/start with the same
     * view does not add a second one.
     */
    private var observedViewOwner: LifecycleOwner? = null

    /**
     * The input pair is (groupKey, eventId). The output pair is (streamId, groupKey), read from
     * the extras the host screen returns.
     */
    class RecordLifeStreamContract : ActivityResultContract<Pair<String, String?>, Result<Pair<String?, String?>>>() {

        override fun createIntent(context: Context, input: Pair<String, String?>): Intent {
            return LivestreamActivity.buildHostIntent(context, input.first, input.second)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Result<Pair<String?, String?>> {
            return parseStreamResult(resultCode, intent)
        }

        /**
         * Only RESULT_OK gives success. Its extras may still be null, and a null intent gives
         * (null, null). Any other code, such as RESULT_CANCELED, gives a CancellationException
         * failure, which calls onRecordCancel.
         */
        fun parseStreamResult(resultCode: Int, intent: Intent?): Result<Pair<String?, String?>> {
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    val streamId = intent?.getStringExtra("STREAM_ID")
                    val groupKey = intent?.getStringExtra("GROUP_KEY")
                    Result.success(streamId to groupKey)
                }
                else -> Result.failure(CancellationException())
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // Registering in ON_CREATE meets the activity-result rule that registration
                // happens before the fragment is STARTED.
                recordLauncher = fragment.registerForActivityResult(RecordLifeStreamContract()) { result ->
                    result.onSuccess { (streamId, groupKey) ->
                        onRecordSuccess?.invoke(streamId, groupKey)
                    }.onFailure {
                        onRecordCancel?.invoke()
                    }
                }
            }
            Lifecycle.Event.ON_START -> {
                // A recreated view comes with a new owner, so the !== check fails and observation
                // starts again for the new view.
                val viewOwner = fragment.viewLifecycleOwner
                if (observedViewOwner !== viewOwner) {
                    observedViewOwner = viewOwner
                    observeState()
                }
            }
            else -> { /* NOOP */ }
        }
    }

    private fun observeState() {
        // This local is shared by every callback of this one observation. The states after
        // Initializing dismiss it and clear it, and the null-safe dismiss covers the case where no
        // dialog was shown.
        var progressDialog: FullScreenProgressDialog? = null
        viewModel.events.observeEvents(fragment.viewLifecycleOwner) { state ->
            when (state) {
                ViewModel.State.Initializing -> {
                    progressDialog = FullScreenProgressDialog().also { it.show(fragment.childFragmentManager, "progress") }
                }
                is ViewModel.State.Failure -> {
                    progressDialog?.dismiss()
                    progressDialog = null

                    // A null message makes showErrorDialog fall back to string.sb.
                    showErrorDialog(null, state.groupKey, state.eventId)
                }
                is ViewModel.State.Presence -> {
                    progressDialog?.dismiss()
                    progressDialog = null

                    val presence = state.channel
                    // If the user is already present, a dialog lets them go ahead through its
                    // negative button. If only others are present, an error dialog offers a retry.
                    // If the channel is empty, recording launches directly.
                    when {
                        presence.isCurrentUserPresent -> {
                            showMessageDialog(
                                state.groupKey,
                                state.eventId,
                            )
                        }
                        presence.occupants.isNotEmpty() -> {
                            showErrorDialog(fragment.getString(string.J7), state.groupKey, state.eventId)
                        }
                        else -> recordLauncher?.launch(state.groupKey to state.eventId)
                    }
                }
                is ViewModel.State.Error -> {
                    progressDialog?.dismiss()
                    progressDialog = null

                    showErrorDialog(
                        state.message,
                        state.groupKey,
                        state.eventId,
                    )
                }
            }
        }
    }

    private fun showMessageDialog(
        groupKey: String,
        eventId: String?,
    ) {
        // Resources come from the host activity, so requireActivity throws if the fragment is
        // detached.
        val resources = fragment.requireActivity().resources
        fragment.makeMessageDialog {
            it.title(resources.getString(string.c5))
            it.message(fragment.getString(string.Z4))
            it.positiveText(resources.getString(android.R.string.ok))
            it.negativeText(resources.getString(string.t4))
            // Only the negative button starts recording. The positive button has no handler, so it
            // only closes the dialog.
            it.onNegative { recordLauncher?.launch(groupKey to eventId) }
        }.show()
    }

    private fun showErrorDialog(message: String?, groupKey: String, eventId: String?) {
        val activity = fragment.requireActivity()
        fragment.makeMessageDialog {
            it.title(activity.getString(string.c5))
            // Only a null message uses the fallback. An empty string is shown as it is.
            it.message(message ?: activity.getString(string.sb))
            it.positiveText(activity.getString(string.ta))
            it.negativeText(activity.getString(string.W))
            // Retry calls loadPresence again, which runs the whole progress, presence and dialog
            // flow once more with the same keys.
            it.onPositive { viewModel.loadPresence(groupKey, eventId) }
        }.show()
    }

    /**
     * The callbacks are stored before the presence load, so a launch caused by this call reports
     * to them.
     */
    fun startRecording(
        groupKey: String,
        eventId: String? = null,
        onRecordSuccess: ((streamId: String?, groupKey: String?) -> Unit)? = null,
        onRecordCancel: (() -> Unit)? = null,
    ) {
        this.onRecordSuccess = onRecordSuccess
        this.onRecordCancel = onRecordCancel
        viewModel.loadPresence(groupKey, eventId)
    }

    /**
     * Like the companion start, this skips the presence check.
     */
    fun openLivestream(groupKey: String? = null) {
        start(fragment.requireActivity(), groupKey)
    }

    /**
     * Checks the channel presence and then opens the host screen; [onResult] gets the stream id
     * and group key the host screen returns.
     */
    fun start(
        groupKey: String,
        eventId: String? = null,
        onResult: ((streamId: String?, groupKey: String?) -> Unit)? = null,
    ) = startRecording(groupKey, eventId, onResult)

    /**
     * Opens the viewer screen for the stream with this id.
     */
    fun join(streamId: String?) {
        // This opens the viewer intent, not the host intent. A null streamId is passed on
        // unchanged.
        fragment.startActivity(LivestreamActivity.buildLiveStreamIntent(fragment.requireActivity(), streamId))
    }

    /**
     * Fetches the livestream channel presence and sends the outcome as single-use state events.
     * The navigation reads these events, and their groupKey and eventId let a retry or a launch
     * reuse the original request.
     */
    @HiltViewModel
    class ViewModel @Inject constructor(
        private val channelPresenceGetter: GetChannelPresence,
    ) : androidx.lifecycle.ViewModel() {

        sealed class State {
            data object Initializing : State()
            data class Presence(
                val groupKey: String,
                val eventId: String? = null,
                val channel: ChannelPresence = ChannelPresence(),
            ) : State()
            data class Error(val message: String, val groupKey: String, val eventId: String?) : State()
            data class Failure(val throwable: Throwable, val groupKey: String, val eventId: String?) : State()
        }

        /**
         * All presence subscriptions are held here and disposed in onCleared.
         */
        private val disposables = CompositeDisposable()
        /**
         * postValue lets results arrive from any thread. LiveData delivers only the last of
         * several values posted before the main thread runs, so Initializing can be skipped when
         * presence arrives quickly.
         */
        private val stateEvents = MutableLiveData<SingleUseEvent<State>>()
        val events: LiveData<SingleUseEvent<State>> get() = stateEvents

        /**
         * Each call adds a new subscription, and earlier ones that are still pending are not
         * cancelled. Two quick calls can therefore post two Presence events.
         */
        fun loadPresence(groupKey: String, eventId: String? = null) {
            disposables += channelPresenceGetter.getPresence(PubNubClient.ChannelName.Livestream)
                .doOnSubscribe {
                    // This is posted on subscription, before the request completes, so the
                    // progress dialog opens while the lookup is pending.
                    stateEvents.postValue(SingleUseEvent(State.Initializing))
                }
                .subscribeBy(
                    onSuccess = { postPresence(groupKey, eventId, it) },
                    onError = { postError(groupKey, eventId, it) },
                )
        }

        private fun postPresence(groupKey: String, eventId: String?, presence: ChannelPresence) {
            stateEvents.postValue(SingleUseEvent(State.Presence(groupKey, eventId, presence)))
        }

        private fun postError(groupKey: String, eventId: String?, throwable: Throwable) {
            // A throwable with a null message gives an empty string here.
            stateEvents.postValue(SingleUseEvent(State.Error(throwable.message.orEmpty(), groupKey, eventId)))
        }

        override fun onCleared() {
            // clear disposes pending lookups, so no state is posted after the ViewModel is gone.
            disposables.clear()
        }
    }
}

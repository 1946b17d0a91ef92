/*
 * Drives a paged onboarding walkthrough. load fetches the walkthrough context, caches it as a
 * WalkthroughContextUI and publishes a Compose ViewState built from it and the position kept in
 * SavedStateHandle. showNext, showPrevious and skipTo tell the UI where to go through the
 * positions flow, and completeWalkthrough reports the final outcome through the completions flow.
 * Moving forward or back marks a step as seen on the server in a background job. Only one such job
 * is tracked at a time, and finishing the walkthrough cancels it. The update and navigation
 * methods return early until load has cached a context.
 */
package uk.co.valroro.feature.account.ui.onboarding

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Completable
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber
import uk.co.valroro.feature.account.domain.onboarding.GetWalkthroughContext
import uk.co.valroro.feature.account.domain.onboarding.MarkStepAsSeen
import uk.co.valroro.lib.appevents.AppEvents
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.resources.R

@HiltViewModel
class WalkthroughViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val getWalkthroughContext: GetWalkthroughContext,
    private val networkMarkStepAsSeen: MarkStepAsSeen,
    private val appEvents: AppEvents,
    private val errorMapper: ErrorMapper,
) : ViewModel() {
    private var lastPosition = 0
    /**
     * Cached context: null until load succeeds, then replaced after each local update or server
     * reload.
     */
    private var walkthroughContextUI: WalkthroughContextUI? = null

    // Positions flow - use receiveAsFlow to consume values as they're sent.
    private val positionChannel = Channel<Int>()
    /**
     * Channel() has no buffer, so each send suspends until the UI collects it; receiveAsFlow hands
     * each position to a single collector rather than replaying it.
     */
    val positions: Flow<Int> = positionChannel.receiveAsFlow()

    // Completion flow - carries the outcome of the walkthrough, including any deep link to open.
    private val completionChannel = Channel<CompletionState>()
    /**
     * Has the same rendezvous behaviour as positions, so an outcome sent while nothing collects
     * waits in its coroutine instead of being dropped.
     */
    val completions: Flow<CompletionState> = completionChannel.receiveAsFlow()

    /**
     * Starts as a never-launched Job, so the first cancel call does nothing; markAsSeen swaps in
     * its own launched job.
     */
    private var job: Job = Job()

    sealed interface CompletionState {
        // The deeplink comes from finishDeeplink on the step that finished the walkthrough, and it
        // may be null.
        data class Onboarded(val deeplink: String?) : CompletionState
        // Sent when the reloaded context is not done after the final step, or when showNext runs
        // past the steps at a position canNavigateTo rejects.
        data object Seen : CompletionState
        // Carries the errorMapper result as text.
        data class Error(val errorMessage: String) : CompletionState
    }

    sealed interface ViewState {
        data object Loading : ViewState
        data class Error(val errorMessage: String) : ViewState
        /**
         * The defaults apply only to omitted fields; buildViewState sets every field.
         */
        data class Loaded(
            val currentPosition: Int = 0,
            val showSkip: Boolean = false,
            val nextEnabled: Boolean = false,
            val nextText: String = "",
            val skipText: String = "",
            val acceptText: String = "",
            val steps: List<WalkthroughStepUI> = emptyList(),
        ) : ViewState
    }

    /**
     * Starts as Loading and holds it until load finishes.
     */
    private val mutableState = mutableStateOf<ViewState>(ViewState.Loading)
    val state: State<ViewState> = mutableState

    /**
     * Needs both a cached context and a Loaded state, otherwise nothing happens; the step is taken
     * from the given position.
     */
    private fun completeWalkthrough(position: Int) {
        val contextUI = walkthroughContextUI ?: return

        val previous = mutableState.value as? ViewState.Loaded ?: return
        // Next stays disabled during the request and after success; only a failure restores it
        // through completed, so the user can retry.
        val inProgress = previous.copy(nextEnabled = false)
        val completed = previous.copy(nextEnabled = true)
        val step = contextUI.getStep(position)
        // Cancel everything, the user is done
        job.cancel()
        // Reset the screen to "In progress" state
        mutableState.value = inProgress

        // Try to send the last completed step to the server
        viewModelScope.launch {
            try {
                // Runs before the reload so the refreshed context already reflects this step.
                completeStep(step).await()
                // Reload the context
                val context = getWalkthroughContext().await()
                val updatedContext = WalkthroughContextUI.from(context)
                // Update the context
                walkthroughContextUI = updatedContext
                // The reloaded context's isWalkthroughDone decides the outcome, not the local
                // position.
                val status = if (updatedContext.context.isWalkthroughDone) {
                    Timber.d("Walkthrough completed the user now onboarded")
                    appEvents.logEvent("fb_mobile_tutorial_completion")
                    CompletionState.Onboarded(deeplink = step.finishDeeplink)
                } else {
                    Timber.d("Walkthrough was already completed")
                    CompletionState.Seen
                }
                completionChannel.send(status)
            } catch (e: Exception) {
                mutableState.value = completed
                // The message is the toString of the mapped error.
                completionChannel.send(CompletionState.Error(errorMapper.map(e).toString()))
            }
        }
    }

    /**
     * Every position-dependent field reads SavedStateHandle rather than a parameter, so callers
     * must write the position first for it to show. The skip label is lowercased and then
     * capitalised, so a resource reading "GO ON" becomes "Go on".
     */
    private fun buildViewState(contextUI: WalkthroughContextUI): ViewState {
        return ViewState.Loaded(
            nextText = contextUI.getButtonText(application, readPosition()),
            nextEnabled = contextUI.getStep(readPosition()).canProceed,
            showSkip = contextUI.canSkip(readPosition()),
            skipText = application.getString(R.string.rb).lowercase(Locale.getDefault())
                .replaceFirstChar { it.uppercase() },
            acceptText = application.getString(R.string.q4),
            currentPosition = readPosition(),
            steps = contextUI.steps,
        )
    }

    /**
     * Falls back to 0 when nothing is saved, as on a first launch.
     */
    private fun readPosition(): Int {
        return savedStateHandle.get<Int>(KEY_CURRENT_POSITION) ?: 0
    }

    /**
     * logSeen runs only when the Completable completes, not when it errors.
     */
    private fun completeStep(step: WalkthroughStepUI): Completable =
        networkMarkStepAsSeen.markStepAsSeen(step.walkthroughStep)
            .doOnComplete { logSeen(step) }

    // fire and forget to mark the context step as complete
    private fun markAsSeen(position: Int) {
        // With no cached context there is nothing to mark.
        val context = walkthroughContextUI ?: return

        val step = context.getStep(position)

        // Cancel any pending request before starting the next one
        job.cancel()
        // Replacing job means only the latest request can be cancelled by completeWalkthrough or
        // the next call.
        job = viewModelScope.launch {
            try {
                completeStep(step).await()
                // Updates the context as it stands now, not the one captured above, so changes
                // made meanwhile are kept; the view state is not rebuilt here.
                walkthroughContextUI = walkthroughContextUI?.updateStep(step, agreed = true)
                Timber.d("Marked step as seen: ${step.walkthroughStep.stepId}")
            } catch (e: CancellationException) {
                // The user has hit completion
                Timber.d("Cancelling to mark step as seen: ${step.walkthroughStep.stepId}")
            } catch (e: Exception) {
                // Failures are only logged, and the walkthrough carries on.
                Timber.e(e, "Failed to mark step as seen: ${step.walkthroughStep.stepId}")
            }
        }
    }

    private fun logSeen(step: WalkthroughStepUI) {
        Timber.d("Marked step as seen: ${step.walkthroughStep.stepId}")
    }

    /**
     * SavedStateHandle keeps the position across process recreation so buildViewState can read it
     * back.
     */
    private fun writePosition(position: Int) {
        lastPosition = position
        savedStateHandle[KEY_CURRENT_POSITION] = position
    }

    /**
     * A failure in either the fetch or the mapping shows ViewState.Error. On success the state is
     * shown before the starting position is sent.
     */
    fun load() {
        viewModelScope.launch {
            try {
                val context = getWalkthroughContext().await()
                val updatedContext = WalkthroughContextUI.from(context)
                walkthroughContextUI = updatedContext
                mutableState.value = buildViewState(updatedContext)
                // Send the first "next" available position to the UI
                updatedContext.nextStepIndex?.let { positionChannel.send(it) }
            } catch (e: Exception) {
                mutableState.value = ViewState.Error(errorMapper.map(e).toString())
            }
        }
    }

    /**
     * Swaps in the context returned by updateStep with the new agreed value and rebuilds the
     * state, so nextEnabled follows the current step's canProceed.
     */
    fun updateStep(step: WalkthroughStepUI, agreed: Boolean) {
        val context = walkthroughContextUI ?: return
        val updatedContext = context.updateStep(step, agreed = agreed)
        walkthroughContextUI = updatedContext
        mutableState.value = buildViewState(updatedContext)
    }

    fun showNext(position: Int) {
        val stepUI = walkthroughContextUI ?: return
        val increased = position + 1
        // With three steps lastIndex is 2: position 1 advances to 2, while position 2 gives 3 and
        // falls to the completion branches. An empty list, with lastIndex -1, always falls
        // through.
        if (increased <= stepUI.steps.lastIndex) {
            // If we are set to advance to a position that is valid - advance to it
            // and mark the current position as seen.
            markAsSeen(position)

            // send suspends until the UI collects, so it runs in its own coroutine.
            viewModelScope.launch {
                positionChannel.send(increased)
            }
        } else if (stepUI.canNavigateTo(position)) {
            // Past the last step: complete the walkthrough if the current position allows it.
            completeWalkthrough(position)
        } else {
            // Otherwise report the walkthrough as seen.
            viewModelScope.launch {
                completionChannel.send(CompletionState.Seen)
            }
        }
    }

    /**
     * Asks the context for the next actionable step from position; a null answer sends nothing and
     * leaves the UI where it is.
     */
    fun skipTo(position: Int) {
        val ui = walkthroughContextUI ?: return
        viewModelScope.launch {
            ui.findNextActionableStep(position)
                ?.let { positionChannel.send(it) }
        }
    }

    /**
     * Clamps at 0, so position 0 marks step 0 and position 3 marks step 2.
     */
    fun showPrevious(position: Int) {
        val stepUI = walkthroughContextUI ?: return
        val decreased = position - 1
        val newPosition = if (decreased < 0) {
            0
        } else {
            decreased
        }
        markAsSeen(newPosition)
        // Persists the position argument as given, then rebuilds the state from it.
        writePosition(position)
        mutableState.value = buildViewState(stepUI)
    }

    companion object {
        /**
         * Key under which SavedStateHandle stores the current position.
         */
        private const val KEY_CURRENT_POSITION = "currentPosition"
    }
}

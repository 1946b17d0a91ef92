/*
 * Drives the walkthrough screen from a WalkthroughViewModel. It starts loading in an effect keyed
 * on the model and forwards each completion event to onCompletion. It then sets up the window bars
 * and renders walkthroughContent with the model's state and positions, wiring each callback to a
 * model method.
 */
package uk.co.valroro.feature.account.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import uk.co.valroro.compose.familyWindowBars
import uk.co.valroro.compose.runtime.ObserveAsEvents

private class WalkthroughPageContent(
    private val model: WalkthroughViewModel,
    private val onCompletion: (WalkthroughViewModel.CompletionState) -> Unit,
) : @Composable () -> Unit { @Composable override fun invoke() {
    // Keyed on model, so load runs again only when a different model instance is passed; retries
    // go through onRetry instead.
    LaunchedEffect(model) {
        model.load()
    }

    ObserveAsEvents(model.completions) { state ->
        onCompletion(state)
    }

    familyWindowBars()

    val uiState = model.state
    val slides = model.positions
    walkthroughContent(
        state = uiState,
        effects = WalkthroughSideEffects(
            slideToShow = slides,
            onRetry = { model.load() },
            onAgreed = { step, checked -> model.updateStep(step, checked) },
            onPageSelected = { model.showPrevious(it) },
            onSkipClicked = { model.skipTo(it) },
            onNextClicked = { model.showNext(it) },
        ),
    )
} }

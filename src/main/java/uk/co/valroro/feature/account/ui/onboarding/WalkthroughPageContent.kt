package uk.co.valroro.feature.account.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import uk.co.valroro.compose.familyWindowBars
import uk.co.valroro.compose.runtime.ObserveAsEvents

private class WalkthroughPageContent(
    private val model: WalkthroughViewModel,
    private val onCompletion: (WalkthroughViewModel.CompletionState) -> Unit,
) : @Composable () -> Unit { @Composable override fun invoke() {
    // Keyed on the model, so loading runs once per model instance; later loads come only from
    // retry.
    LaunchedEffect(model) {
        model.load()
    }

    // Completion states are handled as one-off events, each reaching onCompletion once.
    ObserveAsEvents(model.completionEvents) { state ->
        onCompletion(state)
    }

    familyWindowBars()

    val uiState = model.viewState
    val slides = model.pageChanges
    walkthroughContent(
        uiState = uiState,
        sideEffects = WalkthroughSideEffects(
            slides = slides,
            onRetry = { model.load() },
            onAgreed = { step, checked -> model.setStepAgreed(step, checked) },
            onPageSelected = { model.onPageSelected(it) },
            onSkipClicked = { model.onSkipClicked(it) },
            onNextClicked = { model.onNextClicked(it) },
        ),
    )
} }

package uk.co.valroro.feature.account.ui.onboarding

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Slide stream and callbacks that drive the walkthrough screen.
 *
 *  - [slideToShow] — emits the page index the pager should move to.
 *  - [onRetry] — invoked by the error-state Retry button.
 *  - [onAgreed] — invoked with a step and its desired `agreed` value.
 *  - [onPageSelected] — invoked with the new page index when the pager's
 *    current page changes.
 *  - [onSkipClicked] / [onNextClicked] — invoked by the action-row buttons
 *    with a page index.
 *
 * Every callback does nothing by default.
 */
data class WalkthroughSideEffects(
    val slideToShow: Flow<Int> = flowOf(),
    val onRetry: () -> Unit = {},
    val onAgreed: (WalkthroughStepUI, Boolean) -> Unit = { _, _ -> },
    val onPageSelected: (Int) -> Unit = {},
    val onSkipClicked: (Int) -> Unit = {},
    val onNextClicked: (Int) -> Unit = {},
)

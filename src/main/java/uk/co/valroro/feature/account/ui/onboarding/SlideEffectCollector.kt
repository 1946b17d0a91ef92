/*
 * Forwards each change of a pager's current page to onPageSelected, suspending until the calling
 * coroutine is cancelled.
 */
package uk.co.valroro.feature.account.ui.onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

private suspend fun collectSlideEffects(
    effects: WalkthroughSideEffects,
    state: PagerState,
) {
    // Emits the starting page first, then only pages that differ from the last one.
    snapshotFlow { state.currentPage }
        .collect { effects.onPageSelected(it) }
}

/*
 * Moves a pager straight to a given page, without animation.
 */
package uk.co.valroro.feature.account.ui.onboarding

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPage(state: PagerState, targetPage: Int) {
    state.scrollToPage(targetPage)
}

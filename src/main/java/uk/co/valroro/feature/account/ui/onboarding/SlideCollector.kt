/*
 * Forwards each page number a flow emits to the onPageSelected callback, unchanged and in emission
 * order.
 */
package uk.co.valroro.feature.account.ui.onboarding

import kotlinx.coroutines.flow.FlowCollector

private class SlideCollector(
    private val onPageSelected: (Int) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        emitSlide(value)
    }

    private suspend fun emitSlide(page: Int) {
        onPageSelected(page)
    }
}

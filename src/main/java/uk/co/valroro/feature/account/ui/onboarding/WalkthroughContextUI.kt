/*
 * Wraps a walkthrough context with one UI step per walkthrough step, and each UI step carries an
 * agreed flag and the finish deeplink. Steps are matched by walkthrough step id. The context's
 * last step value and done flag decide the next index, which positions may be opened and the last
 * step's button text. Updates return a new copy rather than changing the existing list.
 */
package uk.co.valroro.feature.account.ui.onboarding

import android.app.Application
import uk.co.valroro.feature.account.domain.onboarding.WalkthroughContext
import uk.co.valroro.lib.resources.R

internal data class WalkthroughContextUI(
    val context: WalkthroughContext,
    val steps: List<WalkthroughStepUI>
) {
    private inline fun replaceStep(
        stepUI: WalkthroughStepUI,
        block: () -> WalkthroughStepUI
    ): WalkthroughContextUI {
        // An unknown step id leaves the object unchanged, and block only runs once a match exists.
        val stepIndex = steps.indexOfFirst { it.walkthroughStep.id == stepUI.walkthroughStep.id }
        if (stepIndex < 0) return this
        val list = steps.toMutableList()
        list[stepIndex] = block()
        return copy(steps = list)
    }

    // the step after lastStepValue, capped at the last index
    val nextStepIndex: Int?
        get() {
            // If the last step id is not in the list, indexOfFirst gives -1, so the result becomes
            // 0.
            return context.lastStepValue?.let { stepInfo ->
                val lastIndex = steps.indexOfFirst { it.walkthroughStep.id == stepInfo.id }
                (lastIndex + 1).coerceAtMost(steps.lastIndex)
            }
        }

    fun getStep(index: Int) = steps[index]

    /**
     * With no actionable step after index, this falls back to the last index. It returns null only
     * when index is already the last.
     */
    fun findNextActionableStep(index: Int): Int? {
        if (index == steps.lastIndex) return null
        for (i in (index + 1) until steps.size) {
            if (steps[i].walkthroughStep.isActionable) return i
        }
        return steps.lastIndex
    }

    fun updateStep(step: WalkthroughStepUI, agreed: Boolean) =
        replaceStep(step) { step.copy(agreed = agreed) }

    fun canNavigateTo(position: Int): Boolean {
        if (context.isWalkthroughDone) return false
        val stepInfo = context.lastStepValue ?: return true
        val requestedStepOrder = getStep(position).walkthroughStep.position
        // This compares step positions, not list indices, so a step at the same position as the
        // last one is refused.
        return requestedStepOrder > stepInfo.position
    }

    fun getButtonText(application: Application, position: Int): String {
        val step = getStep(position)
        return if (steps.indexOf(step) == steps.lastIndex) {
            context.getWalkthroughValue().finishButtonText ?: application.getString(R.string.next)
        } else {
            application.getString(R.string.next)
        }
    }

    fun canSkip(position: Int): Boolean {
        return !getStep(position).walkthroughStep.mandatory && position != steps.lastIndex && steps.size > 1
    }

    internal companion object {
        fun from(walkthroughContext: WalkthroughContext): WalkthroughContextUI {
            val walkthrough = walkthroughContext.getWalkthroughValue()
            val stepsUI = walkthrough.steps.map { step ->
                WalkthroughStepUI(
                    step,
                    false,
                    walkthrough.finishButtonDeeplink
                )
            }
            return WalkthroughContextUI(walkthroughContext, stepsUI)
        }
    }
}

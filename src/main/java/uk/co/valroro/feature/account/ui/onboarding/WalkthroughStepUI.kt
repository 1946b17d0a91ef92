package uk.co.valroro.feature.account.ui.onboarding

import uk.co.valroro.feature.configuration.domain.WalkthroughStep

/**
 * UI-facing walkthrough step view-state wrapping the domain
 * [uk.co.valroro.feature.configuration.domain.WalkthroughStep].
 *
 *  - [step] — domain value object.
 *  - [agreed] — whether the user agreed on this step; defaults to `false`.
 *  - [finishDeeplink] — optional deeplink for when the walkthrough finishes.
 */
data class WalkthroughStepUI(
    val step: WalkthroughStep,
    val agreed: Boolean = false,
    val finishDeeplink: String? = null,
) {
    val walkthroughStep: WalkthroughStep get() = step

    // A step that needs confirmation can only be passed once it is agreed.
    val canProceed: Boolean
        get() = when (step.needsConfirmation) {
            true -> agreed
            // Steps without confirmation always pass, whatever agreed holds.
            false -> true
        }

    /**
     * Prints selected step fields rather than the whole step; an absent deeplink prints as
     * finishDeeplink=null.
     */
    override fun toString(): String =
        "WalkthroughStepUI(stepId=${step.stepId}, step.mandatory=${step.mandatory}, " +
            "step.needsConfirmation=${step.needsConfirmation}, step.position=${step.position}, " +
            "agreed=$agreed, finishDeeplink=$finishDeeplink)"
}

// A step the user has to act on: it cannot be skipped or must be agreed to.
internal val WalkthroughStep.isActionable: Boolean
    get() = mandatory || needsConfirmation

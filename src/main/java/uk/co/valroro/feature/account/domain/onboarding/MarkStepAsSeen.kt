package uk.co.valroro.feature.account.domain.onboarding

import io.reactivex.Completable
import uk.co.valroro.feature.configuration.domain.WalkthroughStep

/**
 * Records that the user has seen a walkthrough step.
 */
interface MarkStepAsSeen {
    fun markStepAsSeen(step: WalkthroughStep): Completable
}

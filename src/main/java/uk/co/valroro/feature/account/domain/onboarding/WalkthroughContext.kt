/*
 * Holds the walkthrough configuration, whether the walkthrough was completed and the last step
 * reached. By default it has a default Walkthrough, is not completed and has no step. The extra
 * getters return these same fields unchanged.
 */
package uk.co.valroro.feature.account.domain.onboarding

import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.WalkthroughStep

data class WalkthroughContext(
        val walkthrough: Configuration.Walkthrough = Configuration.Walkthrough(),
        val walkthroughCompleted: Boolean = false,
        val lastStep: WalkthroughStep? = null,
) {
    val lastStepValue: WalkthroughStep? get() = lastStep
    val isWalkthroughDone: Boolean get() = walkthroughCompleted
    fun getWalkthroughValue(): Configuration.Walkthrough = walkthrough
}

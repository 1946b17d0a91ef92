package uk.co.valroro.feature.account.domain.onboarding

import io.reactivex.Single

/**
 * Loads the walkthrough with how far the user has got through it.
 */
interface GetWalkthroughContext {
    operator fun invoke(): Single<WalkthroughContext>
}

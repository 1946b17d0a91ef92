/*
 * Resolves the subscription plans that unlock a livestream: it takes the first configuration
 * emitted, then loads the paywall and asks the required-subscription helper to filter its plans by
 * the livestream's subscription scope. The paywall is only requested after a configuration has
 * arrived. If the configuration source completes without emitting, the result fails with an error
 * instead of waiting.
 */
package uk.co.valroro.feature.livestream.data

import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.paywall.data.GetRequiredSubscription
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.SubscriptionPlan
import uk.co.valroro.feature.paywall.domain.getPaywall

/**
 * Calculator for subscription plans required to watch the event
 */
class GetLiveStreamRequiredSubscription @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val getPaywall: GetPaywall,
    private val getRequiredSubscription: GetRequiredSubscription
) {

    /**
     * Fetches list of subscription plans that allow access to the event
     */
    fun fetchRequiredPlans(): Single<List<SubscriptionPlan>> = getConfiguration()
        .take(1)
        .singleOrError()
        .flatMap(::paywallSingleFor)

    /**
     * Called by flatMap only once a configuration exists, so the paywall request always follows it
     * and sees that same configuration.
     */
    private fun paywallSingleFor(configuration: Configuration) =
        getPaywall.getPaywall().map { findRequiredPlans(configuration, it) }

    /**
     * The scope comes from the livestream section of the configuration, and the helper's list is
     * returned as is.
     */
    private fun findRequiredPlans(
        configuration: Configuration,
        paywall: Paywall
    ): List<SubscriptionPlan> = getRequiredSubscription.getRequiredPlans(
        paywall,
        configuration.livestream.subscriptionScope
    )
}

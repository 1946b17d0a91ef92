package uk.co.valroro.feature.paywall.domain

/**
 * What is shown of the paywall outside the paywall screen (e.g. in settings): the subscription the
 * account holds now, if any, or an error message.
 */
sealed class PaywallViewState {

    /** The subscription the account holds now; null when it holds none. */
    abstract val activeSubscription: ActiveSubscription?

    /** A subscription the account holds; [product] is the plan it is on. */
    data class ActiveSubscription(val product: Paywall.Plan)

    data class Loaded(override val activeSubscription: ActiveSubscription?) : PaywallViewState()

    /** The paywall could not be shown; [message] says why. */
    data class Error(
        val message: String?,
        override val activeSubscription: ActiveSubscription? = null
    ) : PaywallViewState()

    companion object {
        /**
         * The active subscription is the first active plan, else the plan held outside this app's
         * purchases, if known.
         */
        fun from(paywall: Paywall): PaywallViewState =
            Loaded((paywall.plans.firstOrNull { it.isActive } ?: paywall.currentPlan)?.let(::ActiveSubscription))
    }
}

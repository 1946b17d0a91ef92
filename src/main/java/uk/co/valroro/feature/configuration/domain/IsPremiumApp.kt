package uk.co.valroro.feature.configuration.domain

import io.reactivex.Single

/**
 * True when the community sells subscriptions, so the paywall applies.
 */
interface IsPremiumApp : () -> Single<Boolean> {
    override operator fun invoke(): Single<Boolean>
}

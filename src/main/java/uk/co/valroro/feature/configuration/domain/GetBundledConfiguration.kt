package uk.co.valroro.feature.configuration.domain

import io.reactivex.Single

/**
 * Reads the configuration shipped inside the app (the raw `configuration` resource).
 */
interface GetBundledConfiguration : () -> Single<BundledConfiguration> {
    override operator fun invoke(): Single<BundledConfiguration>
}

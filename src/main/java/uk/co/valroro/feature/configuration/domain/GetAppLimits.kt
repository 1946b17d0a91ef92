package uk.co.valroro.feature.configuration.domain

import io.reactivex.Single

/**
 * Loads the community plan's limits from the server.
 */
interface GetAppLimits : () -> Single<AppLimits> {
    override operator fun invoke(): Single<AppLimits>
}

package uk.co.valroro.feature.configuration.domain

import io.reactivex.Observable

/**
 * Source of the remote [Configuration]. It is a plain function type as well, so it can be wrapped
 * by [inMemoryCache].
 */
interface GetConfiguration : () -> Observable<Configuration> {
    override operator fun invoke(): Observable<Configuration>
}

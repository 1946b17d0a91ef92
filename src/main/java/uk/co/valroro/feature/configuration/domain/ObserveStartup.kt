package uk.co.valroro.feature.configuration.domain

import io.reactivex.Observable

/**
 * The signed-in member's startup state (GET /api/v1/startup).
 */
interface ObserveStartup : () -> Observable<Startup> {
    override operator fun invoke(): Observable<Startup>
}

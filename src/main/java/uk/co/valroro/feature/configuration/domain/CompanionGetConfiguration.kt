package uk.co.valroro.feature.configuration.domain

import io.reactivex.Observable

/**
 * The configuration of the server the app talks to. In the companion app this is the selected
 * community's server; otherwise it is the same source as [GetConfiguration].
 */
fun interface CompanionGetConfiguration {
    operator fun invoke(): Observable<Configuration>
}

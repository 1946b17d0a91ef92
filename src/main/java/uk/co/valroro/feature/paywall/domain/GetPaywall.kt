package uk.co.valroro.feature.paywall.domain

import io.reactivex.Observable
import io.reactivex.Single

fun interface GetPaywall : () -> Single<Paywall> {
    override fun invoke(): Single<Paywall>
}

fun GetPaywall.getPaywall(): Single<Paywall> = invoke()

fun GetPaywall.observePaywall(): Observable<Paywall> = invoke().toObservable()

/**
 * Only the first paywall is used; an empty stream fails with NoSuchElementException.
 */
fun Observable<Paywall>.firstPaywall(): Single<Paywall> = firstOrError()

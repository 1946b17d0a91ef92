package uk.co.valroro.lib.rx.network

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Network availability as Rx streams.
 */
interface RxNetwork {

    /**
     * Emits the current state on subscription, then every change: true while a network with
     * internet access is available.
     */
    fun observeConnectivity(): Observable<Boolean>

    /**
     * Like [observeConnectivity], but repeats no value twice in a row.
     */
    fun observeConnection(): Observable<Boolean>

    /**
     * Completes as soon as the device is online; right away when it already is.
     */
    fun awaitConnection(): Completable
}

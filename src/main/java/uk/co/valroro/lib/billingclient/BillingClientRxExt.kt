package uk.co.valroro.lib.billingclient

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

/**
 * Closes the given client once the stream terminates or is disposed.
 */
object BillingClientRxExt {

    /**
     * The client is closed on whichever of disposal, completion or error happens, so callers of a
     * wrapped stream need not close it themselves.
     */
    fun Completable.ensureClosed(client: BillingClientRx): Completable =
        doOnDispose { client.close() }
            .doOnComplete { client.close() }
            .doOnError { client.close() }

    fun <T : Any> Observable<T>.ensureClosed(client: BillingClientRx): Observable<T> =
        doOnDispose { client.close() }
            .doOnComplete { client.close() }
            .doOnError { client.close() }

    /**
     * Single has no completion, so success takes the place of doOnComplete.
     */
    fun <T : Any> Single<T>.ensureClosed(client: BillingClientRx): Single<T> =
        doOnDispose { client.close() }
            .doOnSuccess { client.close() }
            .doOnError { client.close() }

    /**
     * Ends the billing connection of [this] client; same as [BillingClientRx.close].
     */
    fun BillingClientRx.endConnection() = close()
}

/**
 * Closes the client after the operation it served succeeded.
 */
fun BillingClientRx.closeOnSuccess() {
    Timber.d("Billing:Closing $this after success")
    close()
}

/**
 * Closes the client after the operation it served failed or was disposed.
 */
fun BillingClientRx.closeOnError() {
    Timber.d("Billing:Closing $this after error or disposal")
    close()
}

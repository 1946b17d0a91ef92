/*
 * Builds BillingClientRx instances that keep a Play Billing connection alive by reacting to
 * connection events. Each create call makes two BehaviorSubjects: an event subject carrying
 * Connected, Disconnected, SetupError and purchase events, and a client subject that is handed to
 * BillingClientRxImpl. A seed Disconnected event starts a loop in which each Disconnected event
 * ends the old client if it is ready and connects a newly built one, whose setup result is pushed
 * back into the event subject. Both subscriptions and the wrapper are collected in one
 * CompositeDisposable, which is also given to the wrapper.
 */
package uk.co.valroro.lib.billingclient

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.github.davidmoten.rx2.RetryWhen
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class BillingClientRxFactory @VisibleForTesting constructor(
    private val billingErrorFactory: BillingErrorFactory,
    private val billingClientBuilder: () -> BillingClient.Builder
) : BillingClientRx.Factory {

    @Inject
    constructor(application: Application) : this(
        BillingErrorFactory(),
        {
            // The no-op listener stays only on the seed client, because buildClient replaces it
            // with one that publishes purchase results.
            BillingClient.newBuilder(application)
                .enablePendingPurchases()
                .setListener { _, _ -> }
        }
    )

    override fun create(): BillingClientRx {
        val disposable = CompositeDisposable()

        val publishSubject = BehaviorSubject.create<BillingEvent>()
        val clientSubject = BehaviorSubject.create<BillingClient>()
        val billingClientWrapperImpl = BillingClientRxImpl(
            billingErrorFactory,
            clientSubject,
            publishSubject,
            disposable
        )
        Timber.d("Billing:Created billingClientWrapperImpl=$billingClientWrapperImpl")

        // Each Disconnected event ends the old client, then calls reconnect, whose listener feeds
        // the next Connected or Disconnected event back into this same subject. toFlowable with
        // LATEST keeps only the newest pending event if reconnecting lags behind.
        disposable += publishSubject.filter { it is BillingEvent.Disconnected }
            .cast(BillingEvent.Disconnected::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .doOnNext {
                val billingClient = it.billingClient
                // Only a client that reports ready is ended, so the seed client from
                // emitInitialDisconnect, which never started a connection, is skipped.
                if (billingClient.isReady) {
                    billingClient.endConnection()
                }
            }
            .map {
                // An ERROR response fails the stream so that retryWhen resubscribes after the delay
                if (it.responseCode == BillingClient.BillingResponseCode.ERROR) {
                    throw IllegalStateException("Billing client is disconnected with error")
                }
                it
            }
            .retryWhen(RetryWhen.delay(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS).build())
            .subscribeBy(
                onNext = {
                    reconnect(publishSubject)
                },
                onError = { error ->
                    logFatalError(error, "Listening for disconnected clients")
                }
            )

        // Each Connected event hands its client to clientSubject, which the wrapper received at
        // construction.
        disposable += publishSubject.filter { it is BillingEvent.Connected }
            .cast(BillingEvent.Connected::class.java)
            .map { it.billingClient }
            .doOnNext { billingClient ->
                Timber.d("Billing:Received billingClientWrapperImpl=$billingClientWrapperImpl billingClient=$billingClient")
            }
            .subscribeBy(
                onError = { error ->
                    logFatalError(error, "Listening for connected clients")
                },
                onNext = clientSubject::onNext
            )

        // This is emitted after both subscriptions exist, so this first Disconnected event runs
        // reconnect synchronously inside create and starts the first connection.
        emitInitialDisconnect(publishSubject)

        // Disposing the composite therefore also disposes the wrapper along with the two
        // subscriptions.
        disposable.add(billingClientWrapperImpl)

        return billingClientWrapperImpl
    }

    /**
     * This is reached only when a stream terminates with an error, after which that subscription
     * no longer reacts to events.
     */
    private fun logFatalError(error: Throwable, neededFor: String) = Timber.e(
        error,
        "Fatal error while working with billing library. $neededFor"
    )

    private fun reconnect(publishSubject: Subject<BillingEvent>) {
        // A new client is built for every attempt, and the disconnected one is not reused.
        val billingClient = publishSubject.buildClient()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                publishSubject.onNext(
                    BillingEvent.Disconnected(billingClient)
                )
            }

            // For example, OK becomes Connected and reaches clientSubject, and a disconnect code
            // becomes Disconnected and triggers another reconnect. Any other code becomes
            // SetupError, which neither subscription in create acts on, so no retry follows from
            // here.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val event = with(BillingResultExt) {
                    when {
                        billingResult.isOk() -> BillingEvent.Connected(billingClient)
                        billingResult.isDisconnected() -> BillingEvent.Disconnected(
                            billingClient,
                            billingResult.responseCode
                        )
                        else -> BillingEvent.SetupError(billingResult)
                    }
                }
                publishSubject.onNext(event)
            }
        })
    }

    private fun emitInitialDisconnect(publishSubject: Subject<BillingEvent>) {
        val upstreamEvent =
            BillingEvent.Disconnected(billingClientBuilder().build())
        publishSubject.onNext(upstreamEvent)
    }

    private fun Subject<BillingEvent>.buildClient(): BillingClient {
        // The listener reports disconnects with the client it belongs to, which exists only after build()
        var billingClient: BillingClient? = null
        val client = billingClientBuilder.invoke()
            .setListener { billingResult, purchases ->
                with(BillingResultExt) {
                    when {
                        billingResult.isOk() -> {
                            // A null purchase list is sent as an empty list.
                            onNext(BillingEvent.PurchasesUpdated(purchases ?: emptyList()))
                        }
                        billingResult.isDisconnected() -> {
                            // A callback that arrives before the assignment below is dropped
                            // rather than reported without a client.
                            billingClient?.let {
                                onNext(
                                    BillingEvent.Disconnected(it, billingResult.responseCode)
                                )
                            }
                        }
                        else -> {
                            onNext(BillingEvent.PurchasesUpdateListenerError(billingResult))
                        }
                    }
                }
            }
            .build()
        billingClient = client
        return client
    }

    private companion object {
        @Deprecated("Seems like delayed reconnection causes issues in some cases")
        const val RETRY_DELAY_MILLIS = 500L
    }
}

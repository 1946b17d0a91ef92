/*
 * Runs as a WorkManager job that verifies a pending purchase with the API and then consumes or
 * acknowledges it in the billing client. createWork resolves the Hilt entry point and delegates to
 * VerifyPurchaseRxWorkerImpl, which reads the job input from the work data. It then queries
 * purchases of that product type, picks the purchase matching this app and product, and chains
 * verify then consume or acknowledge. Missing input or no matching purchase completes without
 * error, so the worker still reports success.
 */
package uk.co.valroro.feature.purchase.data.verify

import android.app.Application
import android.content.Context
import androidx.annotation.RestrictTo
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchase
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.billingclient.BillingClientRxExt

/**
 * Verifies the purchase described by the work input data with the API,
 * then consumes or acknowledges it in the billing client.
 */
class VerifyPurchaseRxWorker(
    private val context: Context,
    private val workParams: WorkerParameters
) : RxWorker(context, workParams) {

    /**
     * Kept as a provider lambda so tests can replace the dependency lookup; it is invoked on each
     * createWork call, not at construction.
     */
    @set:RestrictTo(RestrictTo.Scope.TESTS)
    var dependencies: () -> Dependencies = {
        EntryPoints.get(context.applicationContext, Dependencies::class.java)
    }

    /**
     * Completion maps to success and any error in the chain maps to failure, so this worker never
     * returns a retry result.
     */
    override fun createWork(): Single<ListenableWorker.Result> = dependencies.invoke()
        .getVerifyPurchaseImpl().invoke(workParams)
        .toSingleDefault(ListenableWorker.Result.success())
        .onErrorReturn { ListenableWorker.Result.failure() }

    class VerifyPurchaseRxWorkerImpl @Inject constructor(
        private val application: Application,
        private val verifyPurchase: VerifyPurchase,
        private val billingClientFactory: BillingClientRx.Factory
    ) {

        operator fun invoke(workParams: WorkerParameters): Completable {
            val inputData = workParams.inputData
            val input = VerifyPurchaseJob.Input.from(inputData)
            // A null result means the input data could not be read; completing instead of failing
            // makes the job report success rather than fail.
            if (input == null) {
                Timber.e("Can not complete the job without input data $inputData")
                return Completable.complete()
            }

            // A fresh client is created for each run, and the chain below ends its connection when
            // it completes or is disposed.
            val billingClient = billingClientFactory.create()
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(input.productType())
                .build()

            // Making BillingClientRxExt the receiver lets its members be called on billingClient
            // inside this block.
            return with(BillingClientRxExt) {
                billingClient.queryPurchases(params)
                    .flatMapCompletable { purchases ->
                        verifyMatchingPurchase(billingClient, this@VerifyPurchaseRxWorkerImpl, input, purchases)
                    }
                    .doOnDispose { billingClient.endConnection() }
                    .doOnComplete { billingClient.endConnection() }
                    .ensureClosed(billingClient)
            }
        }

        companion object {

            @JvmStatic
            fun onConsumeSuccess(input: VerifyPurchaseJob.Input) {
                Timber.d("Success to consume $input")
            }

            @JvmStatic
            fun onAcknowledgeSuccess(input: VerifyPurchaseJob.Input) {
                Timber.d("Success to acknowledge $input")
            }

            @JvmStatic
            fun onVerifySuccess(input: VerifyPurchaseJob.Input) {
                Timber.d("Success to verify on API $input")
            }

            private fun verifyMatchingPurchase(
                rx: BillingClientRx,
                impl: VerifyPurchaseRxWorkerImpl,
                input: VerifyPurchaseJob.Input,
                purchases: List<Purchase>
            ): Completable {
                // Both conditions must hold: the purchase belongs to this app's package and lists
                // the requested product id. If several qualify, the first in the returned list is
                // used.
                val matched = purchases.firstOrNull { purchase ->
                    purchase.packageName == impl.application.packageName && input.productId() in purchase.products
                }

                if (matched == null) {
                    Timber.d("Failed to find a purchase for $input can not verify")
                    return Completable.complete()
                }

                // The Completable is only assembled here. It is not subscribed until andThen runs
                // it, so consumption or acknowledgement happens only after API verification
                // succeeds.
                val consume = when {
                    input.isConsumablePurchase() ->
                        rx.consumePurchase(ConsumeParams.newBuilder().setPurchaseToken(matched.purchaseToken).build())
                            .ignoreElement().doOnComplete { onConsumeSuccess(input) }
                    else -> rx.acknowledgePurchase(matched).doOnComplete { onAcknowledgeSuccess(input) }
                }

                // If verify errors, consume never runs and the error reaches createWork as a
                // failure.
                return impl.verifyPurchase.verify(matched, input.productType())
                    .doOnComplete { onVerifySuccess(input) }
                    .andThen(consume)
            }
        }
    }

    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface Dependencies {

        /**
         * Exposes the injected implementation through the singleton component, because the worker
         * itself is built from a Context and WorkerParameters rather than injected.
         */
        fun getVerifyPurchaseImpl(): VerifyPurchaseRxWorker.VerifyPurchaseRxWorkerImpl
    }
}

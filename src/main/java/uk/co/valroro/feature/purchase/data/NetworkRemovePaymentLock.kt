/*
 * Deletes the payment lock on the server when the first configuration emission enables the paywall
 * lock, then clears the locally stored lock. When the feature is disabled, it completes at once
 * and leaves storage untouched. If the server call fails, doOnComplete never runs, so the local
 * lock is kept and the error propagates.
 */
package uk.co.valroro.feature.purchase.data

import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.purchase.domain.RemovePaymentLock

class NetworkRemovePaymentLock @Inject constructor(
    private val paymentLockStorage: PaymentLockStorage,
    private val getConfiguration: GetConfiguration,
    private val apiProvider: Provider<PaywallLockApi>
) : RemovePaymentLock {

    /**
     * Fetched from the provider on every access.
     */
    private val api: PaywallLockApi
        get() = apiProvider.get()

    override fun invoke(): Completable {
        return getConfiguration()
            .take(1)
            .firstOrError()
            .flatMapCompletable { config ->
                if (config.paywallLockEnabled) {
                    // Local storage is cleared only after the server call completes successfully.
                    api.removePaymentLock()
                        .doOnComplete(::clearLock)
                } else {
                    Completable.complete()
                }
            }
    }

    private fun clearLock() = paymentLockStorage.clearLock()
}

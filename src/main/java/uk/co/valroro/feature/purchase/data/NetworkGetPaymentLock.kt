/*
 * Fetches the current payment lock as a Maybe that emits the server's lock or completes empty. It
 * is empty when the first configuration emission disables the paywall lock or when the server
 * answers 404. Other failures propagate, and nothing is written to local storage.
 */
package uk.co.valroro.feature.purchase.data

import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.HttpException
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.purchase.domain.GetPaymentLock
import uk.co.valroro.feature.purchase.domain.PaymentLock

class NetworkGetPaymentLock @Inject constructor(
    private val getConfiguration: GetConfiguration,
    private val apiProvider: Provider<PaywallLockApi>
) : GetPaymentLock {

    /**
     * Resolved from the provider on each access rather than once at construction.
     */
    private val api: PaywallLockApi
        get() = apiProvider.get()

    override fun invoke(): Maybe<PaymentLock> = getConfiguration()
        .take(1).firstOrError()
        .flatMapMaybe {
            if (it.paywallLockEnabled) {
                fetchLock()
            } else {
                Maybe.empty()
            }
        }

    private fun fetchLock(): Maybe<PaymentLock> = api.getPaymentLock()
        .flatMapMaybe { dto ->
            Maybe.just(dto.paymentLock)
        }
        .onErrorResumeNext { throwable: Throwable ->
            // 404 means there is no lock
            if (throwable is HttpException && throwable.code() == 404) {
                Maybe.empty()
            } else {
                // Network failures and every HTTP code other than 404 reach the subscriber as
                // errors.
                Maybe.error(throwable)
            }
        }
}

package uk.co.valroro.lib.billingclient

import io.reactivex.Completable

object RxBillingErrorExt {

    /**
     * Billing that is missing on the device (no Play service, unsupported feature) or a user
     * cancel completes instead of failing; any other error passes through.
     */
    fun errorHandling(completable: Completable): Completable =
        completable.onErrorResumeNext { error ->
            if (isIgnorable(error)) Completable.complete() else Completable.error(error)
        }

    fun toBillingError(throwable: Throwable): BillingError? = throwable as? BillingError

    private fun isIgnorable(error: Throwable): Boolean = when ((error as? BillingError)?.code) {
        BillingError.Code.BILLING_UNAVAILABLE,
        BillingError.Code.SERVICE_UNAVAILABLE,
        BillingError.Code.FEATURE_NOT_SUPPORTED,
        BillingError.Code.USER_CANCELED -> true
        else -> false
    }
}

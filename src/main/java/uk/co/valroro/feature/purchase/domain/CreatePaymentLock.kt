package uk.co.valroro.feature.purchase.domain

import io.reactivex.Single

/**
 * Takes the payment lock on the server before a purchase starts, or reports the one already held.
 */
interface CreatePaymentLock : () -> Single<CreatePaymentLock.State> {

    sealed class State {
        abstract val lock: PaymentLock

        /** A lock was created for this device. */
        data class New(override val lock: PaymentLock) : State()

        /** A lock already existed; [isSameLock] when it is the one this device created. */
        data class Existing(override val lock: PaymentLock, val isSameLock: Boolean) : State()
    }
}

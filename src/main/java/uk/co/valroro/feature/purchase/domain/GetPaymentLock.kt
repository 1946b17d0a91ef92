package uk.co.valroro.feature.purchase.domain

import io.reactivex.Maybe

/**
 * Emits the payment lock held on the server, or completes empty when there is none.
 */
interface GetPaymentLock : () -> Maybe<PaymentLock>

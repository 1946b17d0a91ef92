/*
 * Releases the server's payment lock, completing when the request finishes.
 */
package uk.co.valroro.feature.purchase.domain

import io.reactivex.Completable

interface RemovePaymentLock : () -> Completable

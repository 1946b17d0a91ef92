/*
 * A Completable that restores owned store subscriptions, run by RestoreSubscriptionsAction.
 */
package uk.co.valroro.feature.paywall.domain

import io.reactivex.Completable

interface RestoreOwnedSubscriptions : () -> Completable

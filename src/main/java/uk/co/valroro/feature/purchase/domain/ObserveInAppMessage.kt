package uk.co.valroro.feature.purchase.domain

import android.app.Activity
import io.reactivex.Single

/**
 * Shows pending in-app messages over [Activity] and emits what the user did.
 */
interface ObserveInAppMessage {
    operator fun invoke(activity: Activity): Single<InAppMessage>
}

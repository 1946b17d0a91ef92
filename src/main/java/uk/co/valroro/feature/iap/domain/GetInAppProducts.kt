package uk.co.valroro.feature.iap.domain

import io.reactivex.Single
import uk.co.valroro.feature.purchase.domain.InAppProduct

/**
 * The store products that unlock the server product productName.
 */
interface GetInAppProducts {
    operator fun invoke(productName: String): Single<List<InAppProduct>>
}

/*
 * Orders subscription offers only by whether any pricing phase costs zero micros, and treats
 * offers that match on this as equal.
 */
package uk.co.valroro.feature.paywall.data

import com.android.billingclient.api.ProductDetails

import java.util.Comparator

class ByFreePricingPhase(private val reversed: Boolean = true) :
    Comparator<ProductDetails.SubscriptionOfferDetails> {

    private fun ProductDetails.PricingPhases.getFreePricingPhases(): List<ProductDetails.PricingPhase> {
        return pricingPhaseList.filter { it.priceAmountMicros == 0L }
    }

    override fun compare(
        offerA: ProductDetails.SubscriptionOfferDetails,
        offerB: ProductDetails.SubscriptionOfferDetails
    ): Int {
        val offer1 = if (reversed) offerB else offerA
        val offer2 = if (reversed) offerA else offerB
        val freePhase1 = offer2.pricingPhases.getFreePricingPhases()
        val freePhase2 = offer1.pricingPhases.getFreePricingPhases()
        // With the default reversed=true, offer2 is offerA, so A free and B not gives 1 and an
        // ascending sort puts free offers last; reversed=false puts them first.
        return if (freePhase1.isNotEmpty() && freePhase2.isEmpty()) {
            1
        } else if (freePhase1.isEmpty() && freePhase2.isNotEmpty()) {
            -1
        } else {
            0
        }
    }
}

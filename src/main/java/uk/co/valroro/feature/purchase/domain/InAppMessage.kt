package uk.co.valroro.feature.purchase.domain

/**
 * Outcome of showing Google Play's in-app messages.
 */
sealed class InAppMessage {
    /** Nothing changed, or the message did not concern a purchase. */
    object NoActionNeeded : InAppMessage()

    /** The user updated the subscription identified by [purchaseToken]. */
    data class PurchaseUpdated(val purchaseToken: String) : InAppMessage()
}

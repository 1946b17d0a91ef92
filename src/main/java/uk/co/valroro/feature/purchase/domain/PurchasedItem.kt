package uk.co.valroro.feature.purchase.domain

/**
 * A bought [product] with the Google purchase token and how far its processing has got.
 */
data class PurchasedItem<Item>(
    val product: Item,
    val purchaseToken: String,
    val status: Status
) {
    /** Processing stages, in the order they are reached. */
    enum class Status {
        GOOGLE_PURCHASED,
        API_VERIFIED,
        GOOGLE_ACKNOWLEDGED
    }
}

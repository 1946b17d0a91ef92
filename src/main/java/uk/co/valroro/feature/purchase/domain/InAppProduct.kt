package uk.co.valroro.feature.purchase.domain

/**
 * A one-time product of the store, with the texts and formatted price the store gives it.
 * Consumable products can be bought again once used.
 */
data class InAppProduct(
    val productId: String,
    val title: String? = null,
    val description: String? = null,
    val price: String? = null,
    val consumable: Boolean = false,
)

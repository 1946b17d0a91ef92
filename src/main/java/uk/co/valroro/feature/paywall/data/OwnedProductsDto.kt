/*
 * Gson model of the products a user owns, with a lookup by product name.
 */
package uk.co.valroro.feature.paywall.data

import com.google.gson.annotations.SerializedName

data class OwnedProductsDto(
    @SerializedName("products")
    val products: List<Item>? = null
) {

    /**
     * A null products list or null entries count as not owned, so a missing list gives false.
     */
    fun hasProduct(productName: String): Boolean =
        products?.filterNotNull().orEmpty().firstOrNull { it.name == productName } != null

    data class Item(
        @SerializedName("name")
        val name: String
    )
}

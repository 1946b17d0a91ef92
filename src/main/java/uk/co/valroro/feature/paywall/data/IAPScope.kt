/*
 * Declares a single lookup of a product id, which may be null.
 */
package uk.co.valroro.feature.paywall.data

interface IAPScope {
    fun getProductId(): String?
}

/*
 * Domain form of marketing consent flags; every flag is nullable and defaults to null.
 */
package uk.co.valroro.feature.account.domain

data class MarketingPreferences(
    val globalOptInCanAsk: Boolean? = null,
    val globalOptInCanAskModal: Boolean? = null,
    val globalOptIn: Boolean? = null,
    val digestEmail: Boolean? = null
)

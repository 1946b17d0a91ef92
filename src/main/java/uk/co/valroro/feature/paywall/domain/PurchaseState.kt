package uk.co.valroro.feature.paywall.domain

/**
 * Where a plan's subscription was bought. Only Android and web purchases report cancellation.
 */
sealed interface PurchaseState

object NotPurchased : PurchaseState

data class PurchasedOnAndroid(val isCancelled: Boolean) : PurchaseState

object PurchasedOnIOS : PurchaseState

data class PurchasedOnWeb(val isCancelled: Boolean) : PurchaseState

package uk.co.valroro.feature.lms.ui.course

import uk.co.valroro.feature.purchase.domain.PurchasedItem

/**
 * One update of an in-app course purchase: the purchase state, or the error that ended it.
 * onDismiss, when set, is called once the screen has handled the update. The empty value resets
 * the screen.
 */
data class OnPurchaseResult(
    val purchase: PurchasedItem<String>? = null,
    val error: Throwable? = null,
    val onDismiss: (() -> Unit)? = null
)

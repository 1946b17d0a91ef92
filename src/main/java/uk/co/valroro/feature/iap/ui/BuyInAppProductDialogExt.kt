package uk.co.valroro.feature.iap.ui

import androidx.fragment.app.Fragment

object BuyInAppProductDialogExt {

    /**
     * Shows the buy dialog for the server product productId over fragment; onPurchased runs once
     * a product is bought (not when the dialog is cancelled).
     */
    fun showBuyDialog(fragment: Fragment, productId: String, onPurchased: () -> Unit) {
        val fragmentManager = fragment.childFragmentManager
        fragmentManager.setFragmentResultListener(
            BuyInAppProductDialogFragment.REQUEST_KEY,
            fragment,
        ) { _, _ -> onPurchased() }
        BuyInAppProductDialogFragment.newInstance(productId)
            .show(fragmentManager, BuyInAppProductDialogFragment.TAG)
    }
}

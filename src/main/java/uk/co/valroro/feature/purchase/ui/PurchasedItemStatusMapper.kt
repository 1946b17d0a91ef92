/*
 * Maps a purchase Status to a dialog state holding a localized message and a number that rises
 * from 50 to 75 to 100 for GOOGLE_PURCHASED, API_VERIFIED and GOOGLE_ACKNOWLEDGED.
 */
package uk.co.valroro.feature.purchase.ui

import android.content.Context
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.lib.dialog.ProgressDialogState
import uk.co.valroro.lib.resources.R

object PurchasedItemStatusMapper {
    fun PurchasedItem.Status.toProgressState(context: Context): ProgressDialogState =
        when (this) {
            PurchasedItem.Status.GOOGLE_PURCHASED ->
                context.getString(R.string.g8).let {
                    ProgressDialogState(50, it)
                }

            PurchasedItem.Status.API_VERIFIED ->
                context.getString(R.string.e8).let {
                    ProgressDialogState(75, it)
                }

            PurchasedItem.Status.GOOGLE_ACKNOWLEDGED ->
                context.getString(R.string.f8).let {
                    ProgressDialogState(100, it)
                }
        }
}

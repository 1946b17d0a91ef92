/*
 * Shows purchase progress by wrapping a ProgressAlertDialog: cancel and dismiss forward to it,
 * createAlertDialog builds the alert it shows, and showStatus runs each PurchasedItem.Status
 * through PurchasedItemStatusMapper into a new state. The constructor is private, so instances
 * come only from create.
 */
package uk.co.valroro.feature.purchase.ui

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.lib.dialog.ProgressAlertDialog

class PurchasedItemStatusDialog private constructor(
    private val context: Context,
    private val progressDialog: ProgressAlertDialog
) :
    DialogInterface {
    override fun cancel() {
        progressDialog.cancel()
    }

    override fun dismiss() {
        progressDialog.dismiss()
    }

    fun createAlertDialog(
        configure: AlertDialog.Builder.() -> Unit = ::noOpConfigure
    ): AlertDialog = progressDialog.buildAlert {
        setCancelable(false)
        // Runs after setCancelable(false), so a caller's configure block can still change
        // cancelability.
        configure(this)
    }.apply {
        // Set on the built dialog, so touches outside it never close it.
        setCanceledOnTouchOutside(false)
    }

    fun showStatus(status: PurchasedItem.Status) {
        progressDialog.update(
            state = with(PurchasedItemStatusMapper) { status.toProgressState(context) }
        )
    }

    companion object {
        fun create(context: Context, viewOwner: LifecycleOwner): PurchasedItemStatusDialog =
            PurchasedItemStatusDialog(
                context,
                ProgressAlertDialog.create(
                    context,
                    viewOwner
                )
            )

        private fun noOpConfigure(builder: AlertDialog.Builder) = Unit
    }
}

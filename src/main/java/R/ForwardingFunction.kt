/*
 * Packs a deferred call into one object: five captured values and a branch number are fixed at
 * construction, and the last argument arrives later through invoke. invoke reads id, casts each
 * value to the parameter types of the chosen target and returns that target's result unchanged.
 * The fields are read-only, so one instance can be invoked many times with different arguments. A
 * mismatched value fails with ClassCastException only when invoke runs.
 */
package R

import android.content.Context
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlin.jvm.internal.Ref
import uk.co.valroro.feature.account.ui.deleteaccount.DeletePageDialogs
import uk.co.valroro.feature.bookmark.data.BookmarkListDto
import uk.co.valroro.feature.bookmark.data.GetBookmarks
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.folder.data.FolderDtoResponse
import uk.co.valroro.feature.folder.data.GetFolderMediaItems
import uk.co.valroro.feature.livestream.ui.LiveStreamNavigation
import uk.co.valroro.feature.lms.ui.capacitor.AudioPlayerSession
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.purchase.data.GoogleBillingPurchaseInAppItem
import uk.co.valroro.feature.purchase.data.GoogleBillingPurchaseItem
import uk.co.valroro.feature.purchase.domain.InAppProduct
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.dialog.ReportDialog
import uk.co.valroro.lib.dialog.ThemedDialog

/**
 * Each branch passes firstArg to fifthArg to its target's first five parameters in this order, so
 * the construction site must supply them in the order the chosen id expects.
 */
class ForwardingFunction(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val id: Int
) : Function1<Any?, Any?> {
    override fun invoke(
        p1: Any?
    ): Any? {
        // Ids 0 to 6 pick named targets; every other id, for example 7 or -1, falls to the report
        // dialog branch, which needs a Function2 callback in fifthArg.
        return when (this.id) {
            // Casts to generic types such as List<Long> check only the outer class at runtime, so
            // a list with other element types passes here and fails only where an element is used.
            0 -> GetBookmarks.mapBookmarksPage((firstArg as GetBookmarks),
                (secondArg as BookmarkListDto),
                (thirdArg as List<Long>),
                (fourthArg as Paywall),
                (fifthArg as Configuration),
                (p1 as OwnedProductsDto)
            )
            // The Ref.ObjectRef boxes are shared holders: if the target replaces their element,
            // any code holding the same boxes sees the new value.
            1 -> DeletePageDialogs.addConfirmView((firstArg as Ref.ObjectRef<*>),
                (secondArg as Ref.ObjectRef<*>),
                (thirdArg as Ref.ObjectRef<Boolean>),
                (fourthArg as Ref.ObjectRef<Boolean>),
                (fifthArg as Fragment),
                (p1 as ViewGroup)
            )
            2 -> GetFolderMediaItems.mapFolderTracks((firstArg as FolderDtoResponse),
                (secondArg as String),
                (thirdArg as GetFolderMediaItems),
                (fourthArg as Paywall),
                (fifthArg as OwnedProductsDto),
                (p1 as List<*>)
            )
            3 -> LiveStreamNavigation.configureRetryDialog((firstArg as FragmentActivity),
                (secondArg as String),
                (thirdArg as LiveStreamNavigation),
                (fourthArg as String),
                (fifthArg as String),
                (p1 as MessageDialogBuilder)
            )
            4 -> AudioPlayerSession.updateNotification((firstArg as AudioPlayerSession),
                (secondArg as NotificationCompat.Builder),
                (thirdArg as Ref.IntRef),
                (fourthArg as IntArray),
                (fifthArg as Ref.IntRef),
                (p1 as String)
            )
            // Branches 5 and 6 differ only in the target class and the fourth value, an
            // InAppProduct here versus a Paywall.Plan in branch 6; both take the Purchase as p1.
            5 -> GoogleBillingPurchaseInAppItem.handlePurchase((firstArg as GoogleBillingPurchaseInAppItem),
                (secondArg as ProductDetails),
                (thirdArg as BillingClientRx),
                (fourthArg as InAppProduct),
                (fifthArg as VerifyPurchaseJob.Input),
                (p1 as Purchase)
            )
            6 -> GoogleBillingPurchaseItem.handlePurchase((firstArg as GoogleBillingPurchaseItem),
                (secondArg as ProductDetails),
                (thirdArg as BillingClientRx),
                (fourthArg as Paywall.Plan),
                (fifthArg as VerifyPurchaseJob.Input),
                (p1 as Purchase)
            )
            else -> ReportDialog.configureReportDialog((firstArg as String),
                (secondArg as Context),
                (thirdArg as CharSequence),
                (fourthArg as String),
                (fifthArg as Function2<String, String, Unit>),
                (p1 as ThemedDialog.Builder)
            )
        }
    }
}

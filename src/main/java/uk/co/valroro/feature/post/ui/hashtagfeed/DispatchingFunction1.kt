/*
 * Packs several unrelated callbacks into one Function1. The selector fixed at construction picks
 * which behaviour invoke runs, and the three captured values and the single argument are cast to
 * the types that behaviour needs. Selectors 0 to 10 each name one target. Any other value,
 * negative ones included, falls to the report-dialog case. The slots are untyped Any?, so a value
 * stored for one selector but read under another fails only when invoke casts it. Most cases
 * forward to a call on another class and return its result unchanged; case 8 does its work inline
 * and returns Unit.
 */
package uk.co.valroro.feature.post.ui.hashtagfeed

import android.app.Activity
import android.content.DialogInterface
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams

import io.reactivex.Single

import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.paywall.data.OwnedProductsDto
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.post.ui.home.HomeFragment
import uk.co.valroro.feature.post.ui.home.adapter.CarouselAdapter
import uk.co.valroro.feature.post.ui.home.adapter.HeaderAdapter
import uk.co.valroro.feature.post.ui.wallfeed.FeedLoadStateFactories
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedViewModel
import uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseRxWorker
import uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob
import uk.co.valroro.feature.search.data.NetworkSearchArticles
import uk.co.valroro.feature.search.data.NetworkSearchFolders
import uk.co.valroro.feature.search.data.SearchArticlesDto
import uk.co.valroro.feature.search.data.SearchFoldersDto
import uk.co.valroro.feature.settings.ui.name.ChangeNameDialogFragment
import uk.co.valroro.lib.billingclient.BillingClientRx
import uk.co.valroro.lib.billingclient.BillingClientRxImpl
import uk.co.valroro.lib.dialog.MessageDialogBuilder
import uk.co.valroro.lib.dialog.ReportDialog
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.lib.resources.ResourceIds

class DispatchingFunction1(
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
    @JvmField val capturedThird: Any?,
    @JvmField val selector: Int
) : Function1<Any?, Any?> {

    /**
     * Shortcut for selector 8. Its parameter order differs from the slot order, so the first
     * argument (the title) lands in capturedThird and the second (the message) in capturedFirst.
     */
    constructor(
        capturedThird: String,
        capturedFirst: String,
        capturedSecond: ChangeNameDialogFragment
    ) : this(capturedFirst, capturedSecond, capturedThird, 8)

    override fun invoke(p1: Any?): Any? {
        return when (this.selector) {
            // Example: DispatchingFunction1(item, fragment, "tag", 0).invoke(dialog) calls
            // onConfirmDialogClick(item, fragment, "tag", dialog). A null p1 here fails the
            // non-null cast.
            0 -> HashtagFeedFragment.onConfirmDialogClick(
                this.capturedFirst as MenuItem,
                this.capturedSecond as HashtagFeedFragment,
                this.capturedThird as String,
                p1 as DialogInterface
            )

            1 -> HomeFragment.onCarouselLoadStates(
                this.capturedFirst as HomeFragment,
                this.capturedSecond as PagingDataAdapter<*, *>,
                this.capturedThird as CarouselAdapter,
                p1 as CombinedLoadStates
            )

            2 -> HomeFragment.onHeaderLoadStates(
                this.capturedFirst as HomeFragment,
                this.capturedSecond as HeaderAdapter,
                this.capturedThird as PagingDataAdapter<*, *>,
                p1 as CombinedLoadStates
            )

            3 -> FeedLoadStateFactories.buildOnTop(
                this.capturedFirst as PagingDataAdapter<*, *>,
                this.capturedSecond as FeedLoadStateFactories,
                this.capturedThird as String,
                p1 as LoadStateAdapterFactory
            )

            // The only case whose argument cast allows null, so a missing Configuration reaches
            // the view model rather than failing here.
            4 -> WallFeedViewModel.onConfigurationLoaded(
                this.capturedFirst as WallFeedViewModel,
                this.capturedSecond as Page<*>,
                this.capturedThird as MutableLiveData<*>,
                p1 as Configuration?
            )

            // The List cast checks only that p1 is a List; its element types are not checked until
            // the callee uses them.
            5 -> VerifyPurchaseRxWorker.VerifyPurchaseRxWorkerImpl.verifyMatchingPurchase(
                this.capturedFirst as VerifyPurchaseJob.Input,
                this.capturedSecond as BillingClientRx,
                this.capturedThird as VerifyPurchaseRxWorker.VerifyPurchaseRxWorkerImpl,
                p1 as List<*>
            )

            6 -> NetworkSearchArticles.toPage(
                this.capturedFirst as NetworkSearchArticles,
                this.capturedSecond as Paywall,
                this.capturedThird as OwnedProductsDto,
                p1 as SearchArticlesDto
            )

            // Unlike case 6, the search DTO is captured and the owned-products DTO arrives as the
            // argument.
            7 -> NetworkSearchFolders.mapFolders(
                this.capturedFirst as NetworkSearchFolders,
                this.capturedSecond as SearchFoldersDto,
                this.capturedThird as Paywall,
                p1 as OwnedProductsDto
            )

            // Fills a message dialog. The title comes from capturedThird, the message from
            // capturedFirst, and the button label from the fragment's string resource. Reading
            // that resource needs the fragment attached to a context when invoke runs.
            8 -> {
                p1 as MessageDialogBuilder
                p1.setTitle(this.capturedThird as String)
                p1.setMessage(this.capturedFirst as String)
                p1.setButton((this.capturedSecond as ChangeNameDialogFragment).getString(ResourceIds.string.dialog_button_label))
                Unit
            }

            9 -> BillingClientRxImpl.launchFlowWithActivity(
                this.capturedFirst as BillingClientRxImpl,
                this.capturedSecond as BillingFlowParams,
                this.capturedThird as Single<*>,
                p1 as Activity
            )

            10 -> BillingClientRxImpl.launchFlowWithClient(
                this.capturedFirst as Activity,
                this.capturedSecond as BillingFlowParams,
                this.capturedThird as BillingClientRxImpl,
                p1 as BillingClient
            )

            else -> ReportDialog.onReportClick(
                this.capturedFirst as Function2<*, *, *>,
                this.capturedSecond as TextView,
                this.capturedThird as CheckBox,
                p1 as DialogInterface
            )
        }
    }
}

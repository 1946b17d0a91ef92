package uk.co.valroro.feature.purchase.data

import android.database.Cursor
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.InAppMessageResult
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.Single
import retrofit2.HttpException
import timber.log.Timber
import uk.co.valroro.feature.account.data.ChangeDisplayNameResponseDto
import uk.co.valroro.feature.account.domain.NameChangeResponse
import uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseJobScheduler
import uk.co.valroro.feature.purchase.domain.InAppMessage
import uk.co.valroro.feature.purchase.ui.InAppMessageObserver
import uk.co.valroro.feature.purchase.ui.PurchasedItemStatusDialog
import uk.co.valroro.feature.search.data.NetworkSearchGroups
import uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter
import uk.co.valroro.feature.theme.applyNestedScrollViewTheme
import uk.co.valroro.feature.theme.applyRecyclerViewTheme
import uk.co.valroro.feature.theme.applyScrollViewTheme
import uk.co.valroro.feature.theme.initBuilder
import uk.co.valroro.feature.theme.mapThemeString
import uk.co.valroro.feature.upload.data.NetworkBatchFileUpload
import uk.co.valroro.feature.upload.domain.UploadFile
import uk.co.valroro.feature.upload.domain.UploadFileStatus
import uk.co.valroro.lib.billingclient.BillingClientRxFactory
import uk.co.valroro.lib.billingclient.BillingEvent
import uk.co.valroro.lib.pagination.databinding.PaginationListEmptyBinding
import uk.co.valroro.lib.pagination.domain.Page

/**
 * One Function1 serves many call sites, with kind fixed at construction deciding which conversion
 * every invoke performs.
 */
class RoutingLambda(
	val kind: Int,
) : Function1<Any, Any> {
	/**
	 * Each branch casts the argument to the type it expects, so pairing a kind with the wrong
	 * argument type throws ClassCastException instead of returning.
	 */
	override fun invoke(`object`: Any): Any {
		return when (kind) {
			0 -> NetworkObserveInAppMessage.toInAppMessage(`object` as InAppMessageResult)
			1 -> VerifyPurchaseJobScheduler.createWorkRequestBuilder(`object` as Class<*>)
			2 -> InAppMessageObserver.InAppViewModel.onInAppMessage(`object` as InAppMessage)
			3 -> InAppMessageObserver.InAppViewModel.onInAppMessageDetails(`object` as InAppMessage)
			4 -> InAppMessageObserver.InAppViewModel.onError(`object` as Throwable)
			5 -> PurchasedItemStatusDialog.noOpConfigure(`object` as AlertDialog.Builder)
			6 -> NetworkSearchGroups.itemCount(`object` as Page<*>)
			7 -> NetworkSearchGroups.totalItemCount(`object` as Page<*>)
			8 -> NetworkSearchGroups.mapToDomain(`object` as List<*>)
			9 -> NetworkSearchGroups.isFirstPage(`object` as Page<*>)
			10 -> FilterSearchPresenter.DEFAULT_EMPTY_STYLE(`object` as PaginationListEmptyBinding)
			// Logging-only branches return Unit so the result still satisfies the Any return type.
			11 -> {
				val e = `object` as Throwable
				Timber.e(e, "Failed to load configuration", e)
				Unit
			}
			12 -> {
				Timber.e(`object` as Throwable, "Failed to make getEmailsStatus()")
				Unit
			}
			// Keeps only displayName from the DTO; other fields are dropped in the domain value.
			13 -> NameChangeResponse((`object` as ChangeDisplayNameResponseDto).displayName)
			14 -> {
				Timber.e(`object` as Throwable, "failed updatePreferences()")
				Unit
			}
			15 -> {
				Timber.e(`object` as Throwable, "failed retrieveNotificationBlocksResponse()")
				Unit
			}
			16 -> (`object` as ViewPump.Builder).initBuilder()
			17 -> mapThemeString(`object` as String)
			18 -> applyRecyclerViewTheme(`object` as RecyclerView)
			19 -> applyScrollViewTheme(`object` as ScrollView)
			20 -> applyNestedScrollViewTheme(`object` as NestedScrollView)
			21 -> NetworkBatchFileUpload.collectBatchBridge(`object` as Array<Any>)
			22 -> NetworkBatchFileUpload.logBatchStatusesBridge(`object` as UploadFileStatus.Batch)
			23 -> NetworkBatchFileUpload.logStatusBridge(`object` as UploadFileStatus)
			24 -> UploadFile.Factory.fromCursor(`object` as Cursor)
			25 -> UploadFile.Factory.detailsFromCursor(`object` as Cursor)
			// Recovers from a 302 HttpException by succeeding with the redirect target, while
			// every other throwable passes through unchanged.
			26 -> {
				val e = `object` as Throwable
				// A 302 redirect carries the wanted address in its Location header
				if (e is HttpException && e.code() == 302) {
					// Falls back to an empty string when the error has no response or the Location
					// header is absent.
					Single.just(e.response()?.headers()?.get("Location") ?: "")
				} else {
					// The explicit String type keeps both branches as Single<String>, matching the
					// success branch.
					Single.error<String>(e)
				}
			}
			// Kinds 27 to 29 route billing client events, with 28 handling connection.
			27 -> BillingClientRxFactory.mapBillingEvent(`object` as BillingEvent)
			28 -> BillingClientRxFactory.onConnected(`object` as BillingEvent.Connected)
			else -> BillingClientRxFactory.onDisconnected(`object` as BillingEvent.Disconnected)
		}
	}
}

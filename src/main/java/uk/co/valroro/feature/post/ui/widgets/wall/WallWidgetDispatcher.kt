/*
 * Routes one Function1 call to one of many static helpers chosen by an integer branch. It passes
 * two objects fixed at construction, owner and argument, together with the value the call
 * receives. A caller builds an instance with the branch and the captured pair, then hands it
 * wherever a one-argument function is expected, such as a stream callback. Each invoke casts all
 * three inputs to the types its branch needs and returns that helper's result. The fields never
 * change after construction, so one instance always targets the same helper, and the roles of
 * owner and argument differ by branch.
 */
package uk.co.valroro.feature.post.ui.widgets.wall

import uk.co.valroro.lib.billingclient.BillingEvent

/**
 * Owner and argument are typed Any because their real types depend on the branch chosen, so the
 * captured pair must match that branch.
 */
class WallWidgetDispatcher(
    val branch: Int,
    val owner: Any,
    val argument: Any,
) : Function1<Any?, Any?> {
    /**
     * A mismatched cast throws ClassCastException here rather than at construction, so a wrong
     * pairing only shows up on the first call. The result is returned as Any?, and the caller must
     * cast it back to what it expects.
     */
    override fun invoke(value: Any?): Any? {
        return when (branch) {
            // The post and the view model are captured, and the emitted share link is passed
            // third.
            0 -> uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetVM.shareLinkReady(
                owner as uk.co.valroro.feature.post.domain.Post,
                argument as uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetVM,
                value as uk.co.valroro.feature.post.domain.ShareLink,
            )

            // Here owner is the filter and argument the object holding it, the reverse of branch
            // 0. The page is star-projected, so its element type goes unchecked at runtime.
            1 -> uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts.onScheduledPostsPage(
                owner as uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts.Filter,
                argument as uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts,
                value as uk.co.valroro.lib.pagination.domain.Page<*>,
            )

            2 -> uk.co.valroro.feature.preview.ui.LinkPreviewController.observeState(
                owner as uk.co.valroro.feature.preview.ui.LinkPreviewController,
                argument as uk.co.valroro.ui.Snackbars,
                value as uk.co.valroro.feature.preview.ui.LinkPreviewController.PreviewViewModel.State,
            )

            // The emitted value is a Disposable, which fits a subscribe-time callback, and the job
            // input is captured as argument.
            3 -> uk.co.valroro.feature.purchase.data.ProcessPurchaseImpl.enqueueVerification(
                owner as uk.co.valroro.feature.purchase.data.ProcessPurchaseImpl,
                argument as uk.co.valroro.feature.purchase.domain.verify.VerifyPurchaseJob.Input,
                value as io.reactivex.disposables.Disposable,
            )

            // The emitted value is a Throwable, which fits an error callback, and the purchase
            // being verified is captured as argument.
            4 -> uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseNetwork.onVerifyFailure(
                owner as uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseNetwork,
                argument as com.android.billingclient.api.Purchase,
                value as Throwable,
            )

            5 -> uk.co.valroro.feature.search.data.NetworkSearchFolders.mapFoldersWithProducts(
                owner as uk.co.valroro.feature.search.data.NetworkSearchFolders,
                argument as uk.co.valroro.feature.paywall.domain.Paywall,
                value as uk.co.valroro.feature.search.data.SearchFoldersDto,
            )

            6 -> uk.co.valroro.feature.search.data.NetworkSearchPosts.mapPostsResponse(
                owner as uk.co.valroro.feature.search.data.NetworkSearchPosts,
                argument as uk.co.valroro.feature.post.data.PostsResponseDto,
                value as uk.co.valroro.feature.paywall.domain.Paywall,
            )

            // For branches 7 and 8 the presenter goes in argument, but for branch 9 it goes in
            // owner.
            7 -> uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter.onFiltersChanged(
                owner as uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter.View,
                argument as uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter,
                value as List<*>,
            )

            8 -> uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter.onPagingDataChanged(
                owner as uk.co.valroro.lib.pageelement.PageElementPagingAdapter<*, *>,
                argument as uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter,
                value as androidx.paging.PagingData<*>,
            )

            9 -> uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter.createConcatAdapter(
                owner as uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter,
                argument as androidx.paging.PagingDataAdapter<*, *>,
                value as uk.co.valroro.lib.pagination.LoadStateAdapterFactory,
            )

            // Unlike the other branches, this one does its work inline and reports a settings
            // response to the email dialog's view model.
            10 -> {
                val response = value as uk.co.valroro.feature.account.data.SettingsChangeResponse
                val vm = owner as uk.co.valroro.feature.settings.ui.email.ChangeEmailDialogVM
                // An error response becomes NotifyError, with a message read from the
                // application's string resources. Otherwise NotifySuccess carries argument, which
                // is cast to String only on this path, so a non-String argument fails only on
                // success.
                if (response.hasError()) {
                    vm.reduce(
                        uk.co.valroro.feature.settings.ui.email.ChangeEmailDialogViewEvent.NotifyError(
                            vm.application.getString(uk.co.valroro.lib.resources.ResourceIds.string.email_change_error),
                        ),
                    )
                } else {
                    vm.reduce(
                        uk.co.valroro.feature.settings.ui.email.ChangeEmailDialogViewEvent.NotifySuccess(
                            argument as String,
                        ),
                    )
                }
                // The explicit Unit gives this block a value, since every branch of the when must
                // yield the function's result.
                Unit
            }

            11 -> uk.co.valroro.feature.upload.data.NetworkBatchFileUpload.createBatchObservableBridge(
                owner as uk.co.valroro.feature.upload.data.NetworkBatchFileUpload,
                argument as Set<*>,
                value as uk.co.valroro.feature.upload.data.S3UploadParametersDto,
            )

            12 -> uk.co.valroro.feature.webview.WebViewContainer.onUrlError(
                owner as String,
                argument as uk.co.valroro.feature.webview.WebViewContainer,
                value as Throwable,
            )

            // The value is passed uncast, so any object, null included, reaches the helper. The
            // Any type argument on owner and observer is erased, so only their classes are checked
            // at runtime.
            13 -> uk.co.valroro.lib.androidx.lifecycle.SingleLiveData.notifyIfPendingWithDefaults(
                owner as uk.co.valroro.lib.androidx.lifecycle.SingleLiveData<Any>,
                argument as androidx.lifecycle.Observer<Any>,
                value,
            )

            // Only the Disconnected subtype of BillingEvent is accepted, and any other event
            // passed here throws.
            14 -> uk.co.valroro.lib.billingclient.BillingClientRxFactory.reconnectOnDisconnectStatic(
                owner as uk.co.valroro.lib.billingclient.BillingClientRxFactory,
                argument as io.reactivex.subjects.BehaviorSubject<BillingEvent>,
                value as BillingEvent.Disconnected,
            )

            // Branches 15 to 19 all receive the BillingClient as the emitted value. Branches 15,
            // 17, 18 and 19 capture the request params as owner and the wrapper as argument, while
            // 16 captures the activity and the message params instead.
            15 -> uk.co.valroro.lib.billingclient.BillingClientRxImpl.consumeWithClient(
                owner as com.android.billingclient.api.ConsumeParams,
                argument as uk.co.valroro.lib.billingclient.BillingClientRxImpl,
                value as com.android.billingclient.api.BillingClient,
            )

            16 -> uk.co.valroro.lib.billingclient.BillingClientRxImpl.showInAppMessagesWithClient(
                owner as android.app.Activity,
                argument as com.android.billingclient.api.InAppMessageParams,
                value as com.android.billingclient.api.BillingClient,
            )

            17 -> uk.co.valroro.lib.billingclient.BillingClientRxImpl.queryProductDetailsWithClient(
                owner as com.android.billingclient.api.QueryProductDetailsParams,
                argument as uk.co.valroro.lib.billingclient.BillingClientRxImpl,
                value as com.android.billingclient.api.BillingClient,
            )

            18 -> uk.co.valroro.lib.billingclient.BillingClientRxImpl.queryPurchasesWithClient(
                owner as com.android.billingclient.api.QueryPurchasesParams,
                argument as uk.co.valroro.lib.billingclient.BillingClientRxImpl,
                value as com.android.billingclient.api.BillingClient,
            )

            19 -> uk.co.valroro.lib.billingclient.BillingClientRxImpl.acknowledgePurchaseWithClient(
                owner as com.android.billingclient.api.AcknowledgePurchaseParams,
                argument as uk.co.valroro.lib.billingclient.BillingClientRxImpl,
                value as com.android.billingclient.api.BillingClient,
            )

            20 -> uk.co.valroro.lib.design.avatar.AvatarView.configure(
                owner as uk.co.valroro.feature.image.domain.Image,
                argument as uk.co.valroro.feature.image.ui.Placeholder,
                value as uk.co.valroro.feature.image.ui.ImageLoader.Spec,
            )

            // Branch 21 captures the dialog and a date callback. Branch 22 captures that kind of
            // callback as owner and a date as argument, then receives a time.
            21 -> uk.co.valroro.lib.design.datepicker.DateTimePickerDialog.onDateSelected(
                owner as uk.co.valroro.lib.design.datepicker.DateTimePickerDialog,
                argument as Function1<java.time.LocalDate, Unit>,
                value as java.time.LocalDate,
            )

            22 -> uk.co.valroro.lib.design.datepicker.DateTimePickerDialog.onTimeSelected(
                owner as Function1<java.time.LocalDate, Unit>,
                argument as java.time.LocalDate,
                value as java.time.LocalTime,
            )

            // The emitter is star-projected, so the type it emits is not checked here.
            23 -> uk.co.valroro.lib.pubnub.PubNubClientImpl.presenceEventsFromHereNow(
                owner as Map<*, *>,
                argument as io.reactivex.SingleEmitter<*>,
                value as com.pubnub.api.models.consumer.presence.PNHereNowResult,
            )

            24 -> uk.co.valroro.lib.pubnub.PubNubClientImpl.logEventFrom(
                owner as com.pubnub.api.PubNub,
                argument as List<uk.co.valroro.lib.pubnub.PubNubClient.ChannelName>,
                value as uk.co.valroro.lib.pubnub.PubNubClient.Event,
            )

            // Both PubNub context branches capture a String as argument. The configuration is the
            // emitted value in 25 but the captured owner in 26.
            25 -> uk.co.valroro.lib.pubnub.PubNubContext.Factory.fromPublishKeyAndConfig(
                owner as uk.co.valroro.lib.pubnub.PubNubContext.Factory,
                argument as String,
                value as uk.co.valroro.feature.configuration.domain.Configuration,
            )

            26 -> uk.co.valroro.lib.pubnub.PubNubContext.Factory.fromKeyAndUser(
                owner as uk.co.valroro.feature.configuration.domain.Configuration,
                argument as String,
                value as com.pubnub.api.UserId,
            )

            // Branches 27 and 28 both capture the channel name as argument. The list is the
            // captured owner in 27 but the emitted value in 28.
            27 -> uk.co.valroro.lib.pubnub.PubNubGetChannelPresence.buildChannelPresence(
                owner as List<*>,
                argument as uk.co.valroro.lib.pubnub.PubNubClient.ChannelName,
                value as com.pubnub.api.UserId,
            )

            // Any branch number outside 0 to 28, negative ones included, lands on the else case
            // below. That case builds a user id from a captured configuration and an emitted
            // account.
            28 -> uk.co.valroro.lib.pubnub.PubNubGetChannelPresence.fetchPresence(
                owner as uk.co.valroro.lib.pubnub.PubNubGetChannelPresence,
                argument as uk.co.valroro.lib.pubnub.PubNubClient.ChannelName,
                value as List<*>,
            )

            else -> uk.co.valroro.lib.pubnub.UserIdFactory.createUserId(
                owner as uk.co.valroro.lib.pubnub.UserIdFactory,
                argument as uk.co.valroro.feature.configuration.domain.Configuration,
                value as uk.co.valroro.feature.account.domain.Account,
            )
        }
    }
}

/*
 * Packs many unrelated one-argument functions into one Function1 class, taken from the billing,
 * dialog, date picker, token refresh, pagination, permission and PubNub code. An instance holds
 * only an id. invoke casts its argument to the type the chosen function takes and returns that
 * function's result unchanged.
 */
package uk.co.valroro.lib.billingclient;

import androidx.appcompat.app.AlertDialog;
import androidx.paging.LoadState;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.pubnub.api.models.consumer.access_manager.PNAccessManagerGrantResult;
import com.pubnub.api.models.consumer.objects.PNSortKey;
import com.pubnub.internal.endpoints.objects.internal.CollectionQueryParameters;

import java.util.Map;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.auth.AuthenticationToken;
import uk.co.valroro.lib.design.datepicker.DatePickerDialog;
import uk.co.valroro.lib.dialog.ProgressAlertDialog;
import uk.co.valroro.lib.dialog.ProgressDialogPresenter;
import uk.co.valroro.lib.dialog.TextSwitchDialogFragment;
import uk.co.valroro.lib.network.LoginResponseDto;
import uk.co.valroro.lib.network.RefreshToken;
import uk.co.valroro.lib.pagination.LayoutFactories;
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory;
import uk.co.valroro.lib.pagination.PagingDataDispatchers;
import uk.co.valroro.lib.pagination.databinding.PaginationListEmptyBinding;
import uk.co.valroro.lib.permission.PermissionRequest;
import uk.co.valroro.lib.pubnub.ChannelPresence;
import uk.co.valroro.lib.pubnub.FetchPubNubKey;
import uk.co.valroro.lib.pubnub.PubNubGetChannelPresence;
import uk.co.valroro.lib.recyclerview.DividerSpecs;

public final class MultiDispatchFunction implements Function1 {
    // Selects which of the functions below this instance forwards to.
    public final int id;

    /**
     * No validation: any int is accepted, and ids outside 0 to 28 all resolve to the default
     * branch.
     */
    public MultiDispatchFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // A wrong argument type for the chosen id fails with ClassCastException at the cast,
        // before the target method runs.
        switch (this.id) {
            case 0:
                // Ids 0 to 8 target BillingClientRxFactory, BillingClientRxImpl and
                // RxBillingErrorExt. Ids 0, 3, 4 and 7 accept any BillingEvent, while 1 and 5 need
                // a specific subtype.
                return BillingClientRxFactory.isDisconnectedEvent((BillingEvent) obj);
            case 1:
                return BillingClientRxFactory.onDisconnected((BillingEvent.Disconnected) obj);
            case 2:
                return BillingClientRxImpl.closeClient((BillingClient) obj);
            case 3:
                return BillingClientRxImpl.isPurchasesUpdatedEvent((BillingEvent) obj);
            case 4:
                return BillingClientRxImpl.isSetupErrorEvent((BillingEvent) obj);
            case 5:
                return BillingClientRxImpl.purchasesOf((BillingEvent.PurchasesUpdated) obj);
            case 6:
                return BillingClientRxImpl.isClientReady((BillingClient) obj);
            case 7:
                return BillingClientRxImpl.isListenerErrorEvent((BillingEvent) obj);
            case 8:
                return RxBillingErrorExt.toBillingError((Throwable) obj);
            case 9:
                // Ids 9 to 12 take builder or spec objects and return whatever the matching
                // configure method returns.
                return DatePickerDialog.configureBuilder((MaterialDatePicker.Builder) obj);
            case 10:
                return ProgressAlertDialog.configureBuilder((AlertDialog.Builder) obj);
            case 11:
                return ProgressDialogPresenter.onError((Throwable) obj);
            case 12:
                return TextSwitchDialogFragment.ViewContainer.configureDivider((DividerSpecs) obj);
            case 13:
                // Ids 13 to 17 all route to RefreshToken; 14 and 15 take a Throwable, and the
                // others take a token, a Result or a login response.
                return RefreshToken.onTokenRefreshed((AuthenticationToken) obj);
            case 14:
                return RefreshToken.onRefreshError((Throwable) obj);
            case 15:
                return RefreshToken.onLoginError((Throwable) obj);
            case 16:
                return RefreshToken.unwrapResult((Result) obj);
            case 17:
                return RefreshToken.toAuthenticationToken((LoginResponseDto) obj);
            case 18:
                // Ids 18 to 24 serve the pagination code; 20 to 23 each take a LoadState and
                // derive a different value from it.
                return LayoutFactories.errorMessageOf((Throwable) obj);
            case 19:
                return LayoutFactories.bindEmptyView((PaginationListEmptyBinding) obj);
            case 20:
                return LoadStateAdapterFactory.showsProgress((LoadState) obj);
            case 21:
                return LoadStateAdapterFactory.showsError((LoadState) obj);
            case 22:
                return LoadStateAdapterFactory.showsRetry((LoadState) obj);
            case 23:
                return LoadStateAdapterFactory.errorMessageOf((LoadState) obj);
            case 24:
                // The Function0 is passed on without being called here.
                return PagingDataDispatchers.runOnDispatcher((Function0) obj);
            case 25:
                // The raw Map is forwarded without type arguments, so nothing checks its key or
                // value types at this point.
                return PermissionRequest.onPermissionsResult((Map) obj);
            case 26:
                // Ids 26 to 28 take PubNub response, presence and sort key objects.
                return FetchPubNubKey.keyOf((FetchPubNubKey.PubnubKeyResponseDto) obj);
            case 27:
                return PubNubGetChannelPresence.mapPresence((ChannelPresence) obj);
            case 28:
                return CollectionQueryParameters.a((PNSortKey) obj);
            default:
                // Id 29 and every id not matched above land here, passing the result to the from
                // method of the same-named class in the java models package.
                return com.pubnub.api.java.models.consumer.access_manager.PNAccessManagerGrantResult.from((PNAccessManagerGrantResult) obj);
        }
    }
}

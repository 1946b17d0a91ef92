/*
 * Lets one RxJava Function class stand in for thirty mapping steps used by account, subscription,
 * friend, settings, avatar, upgrade, delete-account and OpenID code. The constructor fixes a kind
 * and a Kotlin Function1. apply() picks a static helper by kind, casts the stored function to the
 * concrete type that helper needs and passes the incoming element through. The kind must match the
 * function's runtime class, or the first apply() throws ClassCastException.
 */
package uk.co.valroro.feature.account.data.onboarding;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.data.policy.NetworkGetTermsPolicyState;
import uk.co.valroro.feature.account.domain.AccountRepository;
import uk.co.valroro.feature.account.domain.AccountRepositoryHandler;
import uk.co.valroro.feature.account.domain.FriendAccountRepository;
import uk.co.valroro.feature.account.domain.FriendRequestFunction;
import uk.co.valroro.feature.account.domain.FriendRequestsRepository;
import uk.co.valroro.feature.account.domain.SettingsRepository;
import uk.co.valroro.feature.account.domain.onboarding.IndexedFunction;
import uk.co.valroro.feature.account.domain.onboarding.OnAvatarUpload;
import uk.co.valroro.feature.account.domain.onboarding.TargetedFunction;
import uk.co.valroro.feature.account.domain.onboarding.UpgradeStrategy;
import uk.co.valroro.feature.account.ui.deleteaccount.DeleteAccountCallback;
import uk.co.valroro.feature.account.ui.deleteaccount.DeleteAccountViewModel;
import uk.co.valroro.feature.account.ui.openid.OpenidConnect;
import uk.co.valroro.feature.account.ui.openid.OpenidRequestFactory;
import uk.co.valroro.feature.account.ui.openid.OpenidRequestHandler;

import app.callbacks.BoundDispatchFunction;
import app.callbacks2.ValueDispatcher;

public final class DispatchingFunction implements Function {
    /**
     * Selector read by apply(): 0 through 28 pick an explicit case, and every other value,
     * negative or above 28, falls to the OpenidRequestFactory.invokeFetchSourceOf branch.
     */
    public final int kind;
    /**
     * Held as a plain Function1; its real class varies by kind, and apply() narrows it with a
     * cast. Examples are ValueDispatcher, DispatchingFunction1, AccountRepositoryHandler,
     * FriendRequestFunction, TargetedFunction, IndexedFunction, DeleteAccountCallback,
     * OpenidRequestHandler, BoundDispatchFunction or a_2.
     */
    public final Function1 function;

    public DispatchingFunction(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function1 = this.function;
        int i = this.kind;
        switch (i) {
            // Example: new DispatchingFunction(dispatcher, 0) with a ValueDispatcher sends each
            // element to NetworkMarkStepAsSeen.invokeCompletable. Passing an
            // AccountRepositoryHandler with kind 0 instead fails on this cast.
            case 0:
                return NetworkMarkStepAsSeen.invokeCompletable((ValueDispatcher) function1, obj);
            case 1:
                // Kind 1 expects a DispatchingFunction1, whose own kind then chooses between
                // refreshPaywallSource and publishState.
                return SubscriptionRepository.applyMaybeFunction((DispatchingFunction1) function1, obj);
            case 2:
                return SubscriptionRepository.applyBooleanFunction((com.pubnub.internal.java.endpoints.objects_api.members.a_2) function1, obj);
            case 3:
                return NetworkGetTermsPolicyState.invokeSingleFactory((ValueDispatcher) function1, obj);
            case 4:
                return NetworkGetTermsPolicyState.invokeStateFactory((ValueDispatcher) function1, obj);
            // Kinds 5 to 11 all reach AccountRepository helpers but alternate between
            // AccountRepositoryHandler and a_2 functions. Renumbering a case changes both the
            // helper and the function type it requires.
            case 5:
                return AccountRepository.mapAccountFn((AccountRepositoryHandler) function1, obj);
            case 6:
                return AccountRepository.mapMarketingPreferencesAlt((com.pubnub.internal.java.endpoints.objects_api.members.a_2) function1, obj);
            case 7:
                return AccountRepository.mapLoginToken((AccountRepositoryHandler) function1, obj);
            case 8:
                return AccountRepository.mapList((AccountRepositoryHandler) function1, obj);
            case 9:
                return AccountRepository.mapMarketingFn((com.pubnub.internal.java.endpoints.objects_api.members.a_2) function1, obj);
            case 10:
                return AccountRepository.mapBooleanFn((com.pubnub.internal.java.endpoints.objects_api.members.a_2) function1, obj);
            case 11:
                return AccountRepository.mapAuthTokenFn((AccountRepositoryHandler) function1, obj);
            case 12:
                return FriendAccountRepository.invokeMaybeSource((BoundDispatchFunction) function1, obj);
            // Kinds 13 to 16 all take a FriendRequestFunction and differ only in which
            // FriendRequestsRepository helper receives it, so the kind alone chooses the helper.
            case 13:
                return FriendRequestsRepository.invokeCompletableSource((FriendRequestFunction) function1, obj);
            case 14:
                return FriendRequestsRepository.invokeSingleSource((FriendRequestFunction) function1, obj);
            case 15:
                return FriendRequestsRepository.invokeMaybeSource((FriendRequestFunction) function1, obj);
            case 16:
                return FriendRequestsRepository.invokeCompletableAction((FriendRequestFunction) function1, obj);
            case 17:
                return SettingsRepository.applyMapper((com.pubnub.internal.java.endpoints.objects_api.members.a_2) function1, obj);
            // Kinds 18 to 21 split between OnAvatarUpload and UpgradeStrategy.Factory.
            // TargetedFunction appears in both groups, so the function type does not identify the
            // branch.
            case 18:
                return OnAvatarUpload.mapToImage((TargetedFunction) function1, obj);
            case 19:
                return OnAvatarUpload.completableOf((IndexedFunction) function1, obj);
            case 20:
                return UpgradeStrategy.Factory.applySingleSource((TargetedFunction) function1, obj);
            case 21:
                return UpgradeStrategy.Factory.applyUpgrade((ValueDispatcher) function1, obj);
            case 22:
                return DeleteAccountViewModel.mapPageResult((DeleteAccountCallback) function1, obj);
            case 23:
                return OpenidConnect.invokeSingle((ValueDispatcher) function1, obj);
            // Kinds 24 to 28 and the default all call OpenidRequestFactory helpers, using three
            // different function types between them.
            case 24:
                return OpenidRequestFactory.invokePairSource((TargetedFunction) function1, obj);
            case 25:
                return OpenidRequestFactory.invokeAuthorizationRequest((OpenidRequestHandler) function1, obj);
            case 26:
                return OpenidRequestFactory.invokeTokenRequest((TargetedFunction) function1, obj);
            case 27:
                return OpenidRequestFactory.invokeConfigSource((IndexedFunction) function1, obj);
            case 28:
                return OpenidRequestFactory.invokeFetchSource((OpenidRequestHandler) function1, obj);
            // Any kind outside 0 to 28 lands here, so such an instance must carry an
            // OpenidRequestHandler.
            default:
                return OpenidRequestFactory.invokeFetchSourceOf((OpenidRequestHandler) function1, obj);
        }
    }
}

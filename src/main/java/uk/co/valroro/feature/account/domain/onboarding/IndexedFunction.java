/*
 * Function1 that sends its single argument to one of many static handlers across account,
 * onboarding, login and analytics code, chosen by the kind given at construction. The class
 * captures nothing beyond kind, so each instance is stateless and one kind always means the same
 * handler. Each branch casts the untyped argument to the type that handler expects and returns its
 * result directly. A caller must therefore pair a kind with an argument of the matching type.
 */
package uk.co.valroro.feature.account.domain.onboarding;

import android.app.Dialog;
import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.account.domain.CustomUserField;
import uk.co.valroro.feature.account.ui.deleteaccount.DeletePageDialogs;
import uk.co.valroro.feature.account.ui.gcm.DeepLinkBanner;
import uk.co.valroro.feature.account.ui.gcm.DiscipleFirebaseMessagingService;
import uk.co.valroro.feature.account.ui.gcm.GcmManager;
import uk.co.valroro.feature.account.ui.onboarding.EditAccountFragment;
import uk.co.valroro.feature.account.ui.onboarding.SetupAccountViewModel;
import uk.co.valroro.feature.account.ui.onboarding.WalkthroughFragmentKt;
import uk.co.valroro.feature.account.ui.onboarding.WalkthroughSideEffects;
import uk.co.valroro.feature.account.ui.onboarding.WalkthroughViewModel;
import uk.co.valroro.feature.account.ui.openid.OpenidRequestFactory;
import uk.co.valroro.feature.account.ui.openid.SSOViewModel;
import uk.co.valroro.feature.account.ui.register.RegisterViewModel;
import uk.co.valroro.feature.account.ui.saml.PwaToken;
import uk.co.valroro.feature.account.ui.saml.SamlViewModel;
import uk.co.valroro.feature.account.ui.startup.ForceUpgradeDialogFactory;
import uk.co.valroro.feature.account.ui.startup.StartupViewModel;
import uk.co.valroro.feature.account.ui.welcome.ExoPlayerFactory;
import uk.co.valroro.feature.account.ui.welcome.SideEffects;
import uk.co.valroro.feature.account.ui.welcome.WelcomeVideoFragmentKt;
import uk.co.valroro.feature.analytics.AnalyticsDbHelper;
import uk.co.valroro.feature.analytics.AnalyticsModule;
import uk.co.valroro.feature.analytics.SendBatchEvents;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.lib.network.LoginResponseDto;

/**
 * Stateless function shared by several call sites; {@code kind} selects the handler that
 * receives the argument.
 */
public final class IndexedFunction implements Function1 {
    /**
     * Handler index: 0 to 28 each name one handler; any other value reaches the default branch,
     * which logs a sync failure.
     */
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // The casts are checked at run time: an argument of the wrong type for the chosen kind
        // throws ClassCastException before any handler runs. For example, kind 1 given a Throwable
        // fails at the Dialog cast.
        switch (this.kind) {
            // Kinds that take a Throwable (0, 3 to 6, 8, 14, 16, 28 and the default) hand the
            // error to a handler that builds the function's result.
            case 0:
                return OnAvatarUpload.errorToCompletable((Throwable) obj);
            case 1:
                return DeletePageDialogs.applyDisableCancel((Dialog) obj);
            case 2:
                return DeletePageDialogs.applyDisableCancelAndTouch((Dialog) obj);
            case 3:
                return DeepLinkBanner.ViewModel.handleLoadError((Throwable) obj);
            case 4:
                return DeepLinkBanner.ViewModel.handleActionError((Throwable) obj);
            case 5:
                return DiscipleFirebaseMessagingService.handleError((Throwable) obj);
            case 6:
                return GcmManager.handleError((Throwable) obj);
            case 7:
                return EditAccountFragment.toFieldItem((CustomUserField) obj);
            case 8:
                return SetupAccountViewModel.handleError((Throwable) obj);
            case 9:
                return WalkthroughFragmentKt.handleCompletion((WalkthroughViewModel.CompletionState) obj);
            // Kinds 10 to 12 all take an Integer from the walkthrough and differ only in which
            // side-effect handler receives it.
            case 10:
                return WalkthroughSideEffects.onPageSelected((Integer) obj);
            case 11:
                return WalkthroughSideEffects.onSkipClicked((Integer) obj);
            case 12:
                return WalkthroughSideEffects.onNextClicked((Integer) obj);
            case 13:
                return OpenidRequestFactory.refreshedConfigSingle((Configuration) obj);
            case 14:
                return SSOViewModel.handleError((Throwable) obj);
            case 15:
                return SSOViewModel.onLoginResponse((LoginResponseDto) obj);
            case 16:
                return RegisterViewModel.handleError((Throwable) obj);
            case 17:
                return SamlViewModel.logTokenValue((String) obj);
            case 18:
                return SamlViewModel.tokenAsMaybe((PwaToken) obj);
            // Kinds 1, 2 and 19 each take a Dialog and return what the dialog handler returns.
            case 19:
                return ForceUpgradeDialogFactory.makeNonCancelableDialog((Dialog) obj);
            case 20:
                return StartupViewModel.forceLoginPasswordState((StartupViewModel.State) obj);
            case 21:
                return ExoPlayerFactory.passThroughDataSource((DataSource.Factory) obj);
            case 22:
                return ExoPlayerFactory.configureNoOp((ExoPlayer.Builder) obj);
            case 23:
                return SideEffects.ignoreMuted((Boolean) obj);
            case 24:
                return WelcomeVideoFragmentKt.createPlayer((Context) obj);
            // Kinds 21 to 24 and 27 take player or configuration inputs; the value each returns is
            // whatever its named handler produces, unchanged by this class.
            case 25:
                return AnalyticsDbHelper.toPlaceholder((String) obj);
            case 26:
                return AnalyticsModule.getAccountId((Account) obj);
            case 27:
                return SendBatchEvents.toAnalyticsUrlMaybe((Configuration) obj);
            case 28:
                return SendBatchEvents.ignoreServerError((Throwable) obj);
            // Reached for kind 29 and for every unmatched kind, so a mistyped kind still calls
            // this handler and then fails only if the argument is not a Throwable.
            default:
                return SendBatchEvents.logSyncFailure((Throwable) obj);
        }
    }
}

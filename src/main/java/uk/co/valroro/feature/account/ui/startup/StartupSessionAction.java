/*
 * Single-argument action bound to a StartupViewModel that passes each value a startup step
 * produces to one StartupViewModel static and returns its result. The values include a session
 * context, an authentication token, a bundled configuration, a payment lock, a state or an error.
 * Selectors 1 and 6 both take a Throwable, and 4 and 5 both take an AuthenticationToken, so the
 * selector, not the runtime type, decides the handling.
 */
package uk.co.valroro.feature.account.ui.startup;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.BundledConfiguration;
import uk.co.valroro.feature.purchase.domain.PaymentLock;
import uk.co.valroro.lib.auth.AuthenticationToken;

public final class StartupSessionAction implements Function1 {
    public final int selector;
    /**
     * View model passed first to every branch; it is never cast.
     */
    public final StartupViewModel model;

    public StartupSessionAction(StartupViewModel startupViewModel, int selector) {
        this.selector = selector;
        this.model = startupViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        int selector = this.selector;
        StartupViewModel startupViewModel = this.model;
        // Selector 0 falls out of the switch to resolveSessionAction; 7 or any other uncased value
        // takes the default and calls postState.
        switch (selector) {
            default: {
                // An unknown selector invoked with a non-State value throws ClassCastException
                // here instead of being ignored.
                StartupViewModel.State state = (StartupViewModel.State)object;
                return StartupViewModel.postState(startupViewModel, state);
            }
            case 6: {
                Throwable throwable = (Throwable)object;
                return StartupViewModel.onRefreshConfigurationError(startupViewModel, throwable);
            }
            case 5: {
                AuthenticationToken authenticationToken = (AuthenticationToken)object;
                return StartupViewModel.continueWithToken(startupViewModel, authenticationToken);
            }
            case 4: {
                AuthenticationToken authenticationToken = (AuthenticationToken)object;
                return StartupViewModel.showLoading(startupViewModel, authenticationToken);
            }
            case 3: {
                BundledConfiguration bundledConfiguration = (BundledConfiguration)object;
                return StartupViewModel.fetchConfigurationState(startupViewModel, bundledConfiguration);
            }
            case 2: {
                PaymentLock paymentLock = (PaymentLock)object;
                return StartupViewModel.removeLockAction(startupViewModel, paymentLock);
            }
            case 1: {
                Throwable throwable = (Throwable)object;
                return StartupViewModel.handleLoadUserError(startupViewModel, throwable);
            }
            case 0:
        }
        StartupViewModel.SessionContext sessionContext = (StartupViewModel.SessionContext)object;
        return StartupViewModel.resolveSessionAction(startupViewModel, sessionContext);
    }
}

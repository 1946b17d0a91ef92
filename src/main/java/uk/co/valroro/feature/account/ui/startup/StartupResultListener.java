/*
 * Fragment-result listener that lets StartupNavigation use one class for eight startup screens.
 * The selector picks which StartupNavigation dispatch method receives the navigation, the request
 * key and the result bundle.
 */
package uk.co.valroro.feature.account.ui.startup;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class StartupResultListener implements FragmentResultListener {
    public final int selector;
    public final StartupNavigation navigation;

    public StartupResultListener(StartupNavigation startupNavigation, int selector) {
        this.selector = selector;
        this.navigation = startupNavigation;
    }

    /**
     * The parameters arrive as bundle then key, but every dispatch method takes the key before the
     * bundle, so the order is swapped on the way through.
     */
    @Override
    public final void a(Bundle bundle, String requestKey) {
        int selector = this.selector;
        StartupNavigation startupNavigation = this.navigation;
        // 0 reaches the welcome-image handler after the switch, and 1 to 6 have their own cases;
        // anything else, such as 7, goes to dispatchWalkthroughCompleted.
        switch (selector) {
            default: {
                StartupNavigation.dispatchWalkthroughCompleted(startupNavigation, requestKey, bundle);
                // Each case returns early so that the welcome-image call after the switch runs
                // only for selector 0.
                return;
            }
            case 6: {
                StartupNavigation.dispatchCommunitySelected(startupNavigation, requestKey, bundle);
                return;
            }
            case 5: {
                StartupNavigation.dispatchDeeplinkCompleted(startupNavigation, requestKey, bundle);
                return;
            }
            case 4: {
                StartupNavigation.dispatchRegisterCompleted(startupNavigation, requestKey, bundle);
                return;
            }
            case 3: {
                StartupNavigation.dispatchMagicLinkCompleted(startupNavigation, requestKey, bundle);
                return;
            }
            case 2: {
                StartupNavigation.dispatchTermsPolicyCompleted(startupNavigation, requestKey, bundle);
                return;
            }
            case 1: {
                StartupNavigation.dispatchWelcomeVideoCompleted(startupNavigation, requestKey, bundle);
                return;
            }
            case 0:
        }
        StartupNavigation.dispatchWelcomeImageCompleted(startupNavigation, requestKey, bundle);
    }
}

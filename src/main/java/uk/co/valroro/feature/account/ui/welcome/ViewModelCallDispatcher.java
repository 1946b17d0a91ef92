/*
 * Runs a no-argument lambda with the stored WelcomeVideoViewModel and returns the lambda's result
 * as is: index 0 calls checkVideoReady's lambda, and every other index calls finishWelcomeVideo's
 * lambda.
 */
package uk.co.valroro.feature.account.ui.welcome;

import kotlin.jvm.functions.Function0;

// Runs the view model callback chosen by index.
public final class ViewModelCallDispatcher implements Function0
{
    public final int index;
    /**
     * Passed to the chosen lambda unchanged; invoke does no null check of its own.
     */
    public final WelcomeVideoViewModel viewModel;

    public ViewModelCallDispatcher(final WelcomeVideoViewModel welcomeVideoViewModel, final int n) {
        this.index = n;
        this.viewModel = welcomeVideoViewModel;
    }
    
    public final Object invoke() {
        switch (this.index) {
            default: {
                return WelcomeVideoFragmentKt.finishWelcomeVideo$lambda$13$lambda$7(this.viewModel);
            }
            case 0: {
                return WelcomeVideoFragmentKt.checkVideoReady$lambda$5(this.viewModel);
            }
        }
    }
}

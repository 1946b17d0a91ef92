/*
 * No-argument action bound to a StartupViewModel that returns the result of one of four
 * StartupViewModel statics, chosen by the selector.
 */
package uk.co.valroro.feature.account.ui.startup;

import kotlin.jvm.functions.Function0;

public final class StartupViewModelAction implements Function0 {
    public final int selector;
    public final StartupViewModel model;

    public StartupViewModelAction(StartupViewModel startupViewModel, int selector) {
        this.selector = selector;
        this.model = startupViewModel;
    }

    @Override
    public final Object invoke() {
        int selector = this.selector;
        StartupViewModel startupViewModel = this.model;
        // 0 falls out of the switch to reloadAccountAction, 1 calls buildStartupState and 2 calls
        // runStartupAction; any other value, such as 3, calls buildOnBoardingSingle.
        switch (selector) {
            default: {
                return StartupViewModel.buildOnBoardingSingle(startupViewModel);
            }
            case 2: {
                return StartupViewModel.runStartupAction(startupViewModel);
            }
            case 1: {
                return StartupViewModel.buildStartupState(startupViewModel);
            }
            case 0:
        }
        return StartupViewModel.reloadAccountAction(startupViewModel);
    }
}

/*
 * An RxJava Action whose run dispatches on the constructor's int. Types 0 and 1 call
 * SetupAccountViewModel completion handlers, and any other value calls
 * WalkthroughViewModel.onVerifyLater. Because the target is stored as Object, each type has to be
 * paired with the matching object: a SetupAccountViewModel or a WalkthroughStepUI.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import io.reactivex.functions.Action;

public final class OnboardingAction implements Action {
    public final int type;
    /**
     * Untyped so that one class can hold either a view model or a walkthrough step; a mismatch
     * surfaces as a ClassCastException inside run.
     */
    public final Object target;

    public OnboardingAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                SetupAccountViewModel.onFetchCustomUserFieldsComplete((SetupAccountViewModel) obj);
                return;
            case 1:
                SetupAccountViewModel.onRetrySaveComplete((SetupAccountViewModel) obj);
                return;
            default:
                WalkthroughViewModel.onVerifyLater((WalkthroughStepUI) obj);
                return;
        }
    }
}

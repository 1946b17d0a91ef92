/*
 * A View.OnClickListener that forwards the clicked view with its target. Type 0 goes to
 * EditAccountFragment.onEditorClick and any other type to UserFieldView.onFieldClick. The target's
 * runtime class must suit the type, because onClick casts it.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import android.view.View;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public OnboardingClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                EditAccountFragment.onEditorClick((EditAccountFragment) obj, view);
                return;
            default:
                UserFieldView.onFieldClick((UserFieldView) obj, view);
                return;
        }
    }
}

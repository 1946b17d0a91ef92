/*
 * A click listener bound to a SetupAccountFragment. Type 0 calls onEditorButtonClick and any other
 * value calls onEditorClick, each with the fragment and the clicked view. Because the fragment
 * field is typed, no cast can fail here, unlike in OnboardingClickListener.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import android.view.View;

public final class SetupAccountClickListener implements View.OnClickListener {
    public final int type;
    public final SetupAccountFragment fragment;

    public SetupAccountClickListener(SetupAccountFragment setupAccountFragment, int i) {
        this.type = i;
        this.fragment = setupAccountFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        SetupAccountFragment setupAccountFragment = this.fragment;
        switch (i) {
            case 0:
                SetupAccountFragment.onEditorButtonClick(setupAccountFragment, view);
                return;
            default:
                SetupAccountFragment.onEditorClick(setupAccountFragment, view);
                return;
        }
    }
}

/*
 * A focus-change listener whose constructor decides the route. The SetupAccountFragment
 * constructor sets type 0 and reports the change to the fragment along with the field view. The
 * CustomUserField constructor sets type 1 and reports it to UserFieldView.onFieldFocusChanged. In
 * both cases the view and the focus flag are passed on exactly as received.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import android.view.View;

import uk.co.valroro.feature.account.domain.CustomUserField;

public final class UserFieldFocusListener implements View.OnFocusChangeListener {
    public final int type;
    /**
     * Holds the fragment for type 0 and the CustomUserField for type 1, cast back accordingly in
     * onFocusChange.
     */
    public final Object target;
    public final UserFieldView fieldView;

    public UserFieldFocusListener(SetupAccountFragment setupAccountFragment, UserFieldView userFieldView) {
        this.type = 0;
        this.target = setupAccountFragment;
        this.fieldView = userFieldView;
    }

    public UserFieldFocusListener(UserFieldView userFieldView, CustomUserField customUserField) {
        this.type = 1;
        this.fieldView = userFieldView;
        this.target = customUserField;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.type;
        switch (i) {
            case 0:
                SetupAccountFragment.onFieldFocusChanged((SetupAccountFragment) this.target, this.fieldView, view, z);
                return;
            // Only type 1 reaches here, because the two constructors set no other value.
            default:
                UserFieldView.onFieldFocusChanged(this.fieldView, (CustomUserField) this.target, view, z);
                return;
        }
    }
}

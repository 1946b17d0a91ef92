/*
 * A no-argument callback that calls one of four SetupAccountFragment static methods with the
 * captured fragment. Type 0 calls initViewsAction, 1 calls onAvatarErrorAction, 2 calls
 * pickAvatarAction, and any other value calls initViewsCallback. No input is cast, so only the
 * selector decides what runs, and an out-of-range value falls through to initViewsCallback.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import kotlin.jvm.functions.Function0;

public final class SetupAccountSupplier implements Function0 {
    public final int type;
    public final SetupAccountFragment fragment;

    public SetupAccountSupplier(SetupAccountFragment setupAccountFragment, int i) {
        this.type = i;
        this.fragment = setupAccountFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        switch (i) {
            case 0:
                return SetupAccountFragment.initViewsAction(this.fragment);
            case 1:
                return SetupAccountFragment.onAvatarErrorAction(this.fragment);
            case 2:
                return SetupAccountFragment.pickAvatarAction(this.fragment);
            default:
                return SetupAccountFragment.initViewsCallback(this.fragment);
        }
    }
}

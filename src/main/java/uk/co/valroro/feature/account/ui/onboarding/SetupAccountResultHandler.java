/*
 * A Function1 that routes eight kinds of input to SetupAccountFragment methods, keyed by the type.
 * Types 0, 1 and 4 take a kotlin Result, 2 and 3 a String, 5 an avatar upload event, 6 a
 * Throwable, and anything else a DocumentFile. The fragment is passed first to each static method,
 * and that method's return value is the handler's result.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import androidx.documentfile.provider.DocumentFile;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class SetupAccountResultHandler implements Function1 {
    public final int type;
    public final SetupAccountFragment fragment;

    public SetupAccountResultHandler(SetupAccountFragment setupAccountFragment, int i) {
        this.type = i;
        this.fragment = setupAccountFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                return SetupAccountFragment.onPickAvatarResult(this.fragment, (Result) obj);
            case 1:
                return SetupAccountFragment.handleRegisteredResult(this.fragment, (Result) obj);
            case 2:
                // Types 2 and 3 both take a String but go to different methods, so they cannot be
                // swapped for each other.
                return SetupAccountFragment.onInitViewsText(this.fragment, (String) obj);
            case 3:
                return SetupAccountFragment.onInitViewsTextChanged(this.fragment, (String) obj);
            case 4:
                return SetupAccountFragment.handleLaunchedResult(this.fragment, (Result) obj);
            case 5:
                return SetupAccountFragment.onAvatarUploadEvent(this.fragment, (SetupAccountViewModel.OnAvatarUploadEvent) obj);
            case 6:
                return SetupAccountFragment.onAvatarError(this.fragment, (Throwable) obj);
            // Any value outside 0 to 6 lands here, so a mistyped selector throws
            // ClassCastException unless the argument is a DocumentFile or null.
            default:
                return SetupAccountFragment.onAvatarFileSelected(this.fragment, (DocumentFile) obj);
        }
    }
}

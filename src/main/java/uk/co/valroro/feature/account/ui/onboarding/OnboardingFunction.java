/*
 * A Function1 whose invoke picks one of five calls by the constructor's int, with the target
 * stored as Object and cast again per type. Type 0 passes a WalkthroughViewModel.CompletionState
 * to a WalkthroughFragment handler. Types 1 and 2 pass a Glide RequestManager to
 * SetupAccountFragment with a String or DocumentFile target. Types 3 and 4 go to
 * SetupAccountViewModel, pairing an Observable target with a Configuration argument or a
 * Configuration target with an Account argument.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.RequestManager;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.configuration.domain.Configuration;

public final class OnboardingFunction implements Function1 {
    public final int type;
    public final Object target;

    public OnboardingFunction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        switch (i) {
            case 0:
                return WalkthroughFragment$onViewCreated$1.onCompletionState((WalkthroughFragment) this.target, (WalkthroughViewModel.CompletionState) obj);
            case 1:
                // Here the captured value is the data and the argument is the RequestManager,
                // unlike type 0, where the captured value is the fragment receiving the argument.
                return SetupAccountFragment.loadAvatarUrl((String) this.target, (RequestManager) obj);
            case 2:
                return SetupAccountFragment.loadAvatarFile((DocumentFile) this.target, (RequestManager) obj);
            case 3:
                return SetupAccountViewModel.mapWithConfiguration((Observable) this.target, (Configuration) obj);
            default:
                return SetupAccountViewModel.pairWithAccount((Configuration) this.target, (Account) obj);
        }
    }
}

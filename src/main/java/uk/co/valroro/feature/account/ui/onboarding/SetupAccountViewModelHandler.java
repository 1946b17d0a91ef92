/*
 * One Function1 class covers eleven SetupAccountViewModel callbacks, chosen by the constructor's
 * int and each called with the captured view model. Five of them take a Throwable: cases 0, 2, 4,
 * 8 and the default. The rest take an OnBoardingState, Account, List, Disposable, UploadFileStatus
 * or Pair. SetupAccountViewModelConsumer casts its wrapped function to this class, so that
 * consumer can only hand on instances of this handler.
 */
package uk.co.valroro.feature.account.ui.onboarding;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.account.domain.onboarding.OnBoardingState;
import uk.co.valroro.feature.upload.domain.UploadFileStatus;

public final class SetupAccountViewModelHandler implements Function1 {
    public final int type;
    public final SetupAccountViewModel viewModel;

    public SetupAccountViewModelHandler(SetupAccountViewModel setupAccountViewModel, int i) {
        this.type = i;
        this.viewModel = setupAccountViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // Values 0 to 9 select the named cases, and any other value, for example 10 or -1, reaches
        // onFetchError.
        int i = this.type;
        switch (i) {
            case 0:
                return SetupAccountViewModel.onFocusLostError(this.viewModel, (Throwable) obj);
            case 1:
                return SetupAccountViewModel.onOnBoardingStateLoaded(this.viewModel, (OnBoardingState) obj);
            case 2:
                return SetupAccountViewModel.onProfileUpdateError(this.viewModel, (Throwable) obj);
            case 3:
                return SetupAccountViewModel.onAccountFetched(this.viewModel, (Account) obj);
            case 4:
                return SetupAccountViewModel.onRetrySaveError(this.viewModel, (Throwable) obj);
            case 5:
                // Because generics are erased, this cast and the Pair cast in case 9 check only
                // the container class, not the element types.
                return SetupAccountViewModel.onCustomUserFieldsLoaded(this.viewModel, (List) obj);
            case 6:
                return SetupAccountViewModel.onFetchSubscribed(this.viewModel, (Disposable) obj);
            case 7:
                return SetupAccountViewModel.onUploadStatus(this.viewModel, (UploadFileStatus) obj);
            case 8:
                return SetupAccountViewModel.onUpdateError(this.viewModel, (Throwable) obj);
            case 9:
                return SetupAccountViewModel.onAccountWithConfiguration(this.viewModel, (Pair) obj);
            default:
                return SetupAccountViewModel.onFetchError(this.viewModel, (Throwable) obj);
        }
    }
}

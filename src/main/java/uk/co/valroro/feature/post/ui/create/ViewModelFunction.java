/*
 * Adapts eight PostOnWallViewModel callbacks to a one-argument Kotlin function tied to one view
 * model: invoke() casts its argument and passes it, with the stored view model, to the static
 * method chosen by index.
 */
package uk.co.valroro.feature.post.ui.create;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ViewModelFunction implements Function1 {
    public final int index;

    public final PostOnWallViewModel viewModel;

    public ViewModelFunction(PostOnWallViewModel postOnWallViewModel, int i) {
        this.index = i;
        this.viewModel = postOnWallViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Indices 0 to 2 pass the argument first and the view model second, the rest the reverse;
        // the argument is a State for 0 and 2, a List for 1, a Throwable for 3 and 5, and a String
        // otherwise.
        switch (this.index) {
            case 0:
                return PostOnWallViewModel.upload$lambda$3((PostOnWallViewModel.State) obj, this.viewModel);
            case 1:
                return PostOnWallViewModel.setCogwheelPaywall$lambda$11((List) obj, this.viewModel);
            case 2:
                return PostOnWallViewModel.loadGroups$lambda$19((PostOnWallViewModel.State) obj, this.viewModel);
            case 3:
                return PostOnWallViewModel.fetchCogwheelOptions$lambda$17(this.viewModel, (Throwable) obj);
            case 4:
                return PostOnWallViewModel.fetchPostSingle$lambda$34(this.viewModel, (String) obj);
            case 5:
                return PostOnWallViewModel.onAccountError$lambda$21(this.viewModel, (Throwable) obj);
            case 6:
                return PostOnWallViewModel.await$lambda$46(this.viewModel, (String) obj);
            default:
                return PostOnWallViewModel.awaitPostProcessed$lambda$6(this.viewModel, (String) obj);
        }
    }
}

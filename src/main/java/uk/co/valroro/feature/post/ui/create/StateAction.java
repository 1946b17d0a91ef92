/*
 * Defers one of five PostOnWallViewModel actions as a no-argument Kotlin function: invoke() passes
 * the State and view model stored at construction to the static method chosen by index. The State
 * reference is fixed when the object is made, so invoke() uses that reference, not one looked up
 * later.
 */
package uk.co.valroro.feature.post.ui.create;

import kotlin.jvm.functions.Function0;

public final class StateAction implements Function0 {
    public final int index;

    public final PostOnWallViewModel.State state;

    public final PostOnWallViewModel viewModel;

    public StateAction(PostOnWallViewModel.State state, PostOnWallViewModel postOnWallViewModel, int i) {
        this.index = i;
        this.state = state;
        this.viewModel = postOnWallViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 4 and any value outside 0 to 3 run upload$lambda$6.
        switch (this.index) {
            case 0:
                return PostOnWallViewModel.createPostCompletable$lambda$30(this.state, this.viewModel);
            case 1:
                return PostOnWallViewModel.createPostCompletable$lambda$38(this.state, this.viewModel);
            case 2:
                return PostOnWallViewModel.editPostCompletable$lambda$49(this.state, this.viewModel);
            case 3:
                return PostOnWallViewModel.clearState$lambda$51(this.state, this.viewModel);
            default:
                return PostOnWallViewModel.upload$lambda$6(this.state, this.viewModel);
        }
    }
}

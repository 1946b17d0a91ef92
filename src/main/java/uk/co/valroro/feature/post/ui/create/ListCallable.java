/*
 * Defers one of two PostOnWallViewModel list operations as a Callable, so nothing runs until
 * call(), which passes the stored list and view model to the static method chosen by index.
 */
package uk.co.valroro.feature.post.ui.create;

import java.util.List;
import java.util.concurrent.Callable;

public final class ListCallable implements Callable {
    public final int index;

    public final List list;

    public final PostOnWallViewModel viewModel;

    public ListCallable(List list, PostOnWallViewModel postOnWallViewModel, int i) {
        this.index = i;
        this.list = list;
        this.viewModel = postOnWallViewModel;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Index 0 runs uploadFile$lambda$1; every other value runs
        // createPostCompletable$lambda$44.
        switch (this.index) {
            case 0:
                return PostOnWallViewModel.uploadFile$lambda$1(this.list, this.viewModel);
            default:
                return PostOnWallViewModel.createPostCompletable$lambda$44(this.list, this.viewModel);
        }
    }
}

/*
 * Bridges three PreviewViewModel load callbacks to Kotlin Function1. Index 0 takes the Disposable
 * of a started load, index 1 takes a Throwable, and any other index takes a LinkPreview result.
 * Each is cast from invoke's argument before the static call.
 */
package uk.co.valroro.feature.preview.ui;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.preview.domain.LinkPreview;

public final class PreviewViewModelFunction implements Function1 {
    public final int index;
    public final LinkPreviewController.PreviewViewModel viewModel;

    public PreviewViewModelFunction(LinkPreviewController.PreviewViewModel previewViewModel, int index) {
        this.index = index;
        this.viewModel = previewViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.index;
        LinkPreviewController.PreviewViewModel previewViewModel = this.viewModel;
        // The argument's type must match the index. For example, passing a LinkPreview with index
        // 1 throws ClassCastException before handleError$lambda$8 runs.
        switch (index) {
            case 0:
                return LinkPreviewController.PreviewViewModel.loadStarted$lambda$4(previewViewModel, (Disposable) obj);
            case 1:
                return LinkPreviewController.PreviewViewModel.handleError$lambda$8(previewViewModel, (Throwable) obj);
            default:
                return LinkPreviewController.PreviewViewModel.loadSucceeded$lambda$6(previewViewModel, (LinkPreview) obj);
        }
    }
}

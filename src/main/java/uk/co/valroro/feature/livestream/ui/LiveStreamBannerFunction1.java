/*
 * Adapts three LiveStreamBanner.ViewModel callbacks to the Kotlin Function1 interface, with kind
 * choosing the target on every invoke. kind 0 maps a LiveStreamState to banner state, 1 handles
 * loaded data, and any other value handles an error; for example, kind 2 and kind -1 both reach
 * onDataError. An argument of the wrong type fails with ClassCastException.
 */
package uk.co.valroro.feature.livestream.ui;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.data.LiveStreamState;

public final class LiveStreamBannerFunction1 implements Function1 {
    public final LiveStreamBanner.ViewModel viewModel;
    public final int kind;

    public LiveStreamBannerFunction1(LiveStreamBanner.ViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LiveStreamBanner.ViewModel.toBannerState(this.viewModel, (LiveStreamState) obj);
            case 1:
                return LiveStreamBanner.ViewModel.onDataLoaded(this.viewModel, (Pair) obj);
            default:
                return LiveStreamBanner.ViewModel.onDataError(this.viewModel, (Pair) obj);
        }
    }
}

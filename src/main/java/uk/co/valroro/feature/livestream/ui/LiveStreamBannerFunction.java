/*
 * Adapts a Kotlin Function1 to RxJava's Function, with kind, fixed at construction, choosing the
 * route. kind 0 treats the wrapped function as a LiveStreamBannerDispatcher for
 * dispatchBannerEvent; any other kind passes the value and the function to applyFunction.
 */
package uk.co.valroro.feature.livestream.ui;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class LiveStreamBannerFunction implements Function {
    public final Function1 function;
    public final int kind;

    public LiveStreamBannerFunction(Function1 function1, int kind) {
        this.kind = kind;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return LiveStreamBanner.ViewModel.dispatchBannerEvent((LiveStreamBannerDispatcher) this.function, obj);
            default:
                return LiveStreamBanner.ViewModel.applyFunction(obj, this.function);
        }
    }
}

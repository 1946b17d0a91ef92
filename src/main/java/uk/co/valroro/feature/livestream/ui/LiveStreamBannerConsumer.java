/*
 * Adapts a Kotlin Function1 to RxJava's Consumer for both view models. kind 0 expects a
 * LiveStreamBannerFunction1 and forwards to LiveStreamBanner.ViewModel.subscribeBanner; any other
 * kind expects a LiveStreamBannerDispatcher and forwards to
 * LiveStreamNavigation.ViewModel.invokeCallback. A function of the wrong class fails with
 * ClassCastException on accept, not at construction.
 */
package uk.co.valroro.feature.livestream.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class LiveStreamBannerConsumer implements Consumer {
    public final Function1 function;
    public final int kind;

    public LiveStreamBannerConsumer(Function1 function1, int kind) {
        this.kind = kind;
        this.function = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                LiveStreamBanner.ViewModel.subscribeBanner((LiveStreamBannerFunction1) this.function, obj);
                return;
            default:
                LiveStreamNavigation.ViewModel.invokeCallback((LiveStreamBannerDispatcher) this.function, obj);
                return;
        }
    }
}

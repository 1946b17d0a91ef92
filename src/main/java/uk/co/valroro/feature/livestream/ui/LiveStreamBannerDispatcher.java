/*
 * Routes one-argument callbacks from the live-stream banner and navigation code through a single
 * class keyed by classId. The untyped target holds whatever receiver the chosen branch expects: an
 * observer, an activity, a stream state or a navigation view model. invoke() casts both target and
 * argument before forwarding.
 */
package uk.co.valroro.feature.livestream.ui;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.data.LiveStreamState;
import uk.co.valroro.lib.pagination.domain.Page;

public final class LiveStreamBannerDispatcher implements Function1 {
    // Selects which wrapped callback invoke() runs.
    public final int classId;
    public final Object target;

    public LiveStreamBannerDispatcher(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The type of target must match classId: a FragmentActivity with classId 1 works, but the
        // same target with classId 0 throws ClassCastException. Every value outside 0 to 2 falls
        // to the navigation branch.
        switch (this.classId) {
            case 0:
                return LiveStreamBanner.ViewObserver.handleState((LiveStreamBanner.ViewObserver) this.target, (LiveStreamBanner.State) obj);
            case 1:
                return LiveStreamBanner.showStreamInfo((FragmentActivity) this.target, (LiveStreamBanner.StreamInfo) obj);
            case 2:
                return LiveStreamBanner.ViewModel.onPageLoaded((LiveStreamState) this.target, (Page) obj);
            default:
                return LiveStreamNavigation.ViewModel.onSubscribed((LiveStreamNavigation.ViewModel) this.target, (Disposable) obj);
        }
    }
}

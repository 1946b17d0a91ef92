/*
 * Lets one small object stand in for several RxJava and Android callback interfaces, passing each
 * call to a static handler elsewhere together with the object it was built around. Only the
 * one-argument apply and onRefresh look at the kind. test, onCheckedChanged and the two-argument
 * apply each always go to one handler, whatever the kind. The creator must pair each kind with a
 * target of the class that branch casts to. A mismatch fails with ClassCastException only when the
 * callback fires, not at construction.
 */
package uk.co.valroro.feature.comment.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import R.MixedForwardingFunction;

import uk.co.valroro.feature.account.domain.onboarding.TargetedFunction;
import uk.co.valroro.feature.account.ui.startup.StartupDispatcher;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsDispatcher;
import uk.co.valroro.feature.component.ImageCallback;
import uk.co.valroro.feature.configuration.data.IsPremiumAppImpl;
import uk.co.valroro.feature.configuration.data.NetworkGetConfiguration;
import uk.co.valroro.feature.deeplink.DeepLinkExecutorImpl;
import uk.co.valroro.feature.event.data.FunctionDispatcher;
import uk.co.valroro.feature.event.data.NetworkGetEvent;
import uk.co.valroro.feature.event.data.NetworkGetEvents;
import uk.co.valroro.feature.event.data.SetEventsRsvp;
import uk.co.valroro.feature.event.data.UpdateEventRsvp;
import uk.co.valroro.feature.event.domain.IsLivestreamAvailable;
import uk.co.valroro.feature.event.domain.OnEventRsvpChanged;
import uk.co.valroro.feature.event.ui.EventFilterGroup;
import uk.co.valroro.feature.event.ui.EventListFragment;
import uk.co.valroro.feature.event.ui.EventListViewModel;
import uk.co.valroro.feature.event.ui.EventViewFragment;
import uk.co.valroro.feature.event.ui.EventsViewModel;
import uk.co.valroro.feature.event.ui.EventsViewModelDispatcher;
import uk.co.valroro.feature.event.ui.EventsViewModelFunction;
import uk.co.valroro.feature.event.ui.PaywallEventListFunction;
import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback;
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader;
import uk.co.valroro.feature.folder.data.DownloaderDispatch;

// Shared callback object: "kind" selects which static handler receives the call and the held target.
public final class SwitchDispatcher implements Predicate, Function, ChipGroup.OnCheckedStateChangeListener, SwipeRefreshLayout.OnRefreshListener, BiFunction {
    /**
     * Branch selector fixed at construction; which values are meaningful depends on the interface
     * method being called, because apply and onRefresh switch over different case sets.
     */
    public final int kind;
    /**
     * Receiver handed to the chosen handler; it is held as Object and cast per branch, so its real
     * class must match the kind.
     */
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Example: new SwitchDispatcher(batchFunction, 2) used as a Function sends each value to
        // CommentsViewModel.sendBatch with that CreateCommentBatchFunction, while kind 3 with the
        // same target goes to sendBatchRetry.
        switch (kind) {
            case 1:
                return CommentsViewModel.forwardSelection((MixedForwardingFunction) target, obj);
            case 2:
                return CommentsViewModel.sendBatch((CreateCommentBatchFunction) target, obj);
            case 3:
                return CommentsViewModel.sendBatchRetry((CreateCommentBatchFunction) target, obj);
            case 4:
                return IsPremiumAppImpl.applyBoolean((ArticleCommentsDispatcher) target, obj);
            case 5:
                return NetworkGetConfiguration.applyMapper((TargetedFunction) target, obj);
            case 6:
                return DeepLinkExecutorImpl.handleTargeted((TargetedFunction) target, obj);
            case 7:
                return NetworkGetEvent.invokeEventPipeline((MixedForwardingFunction) target, obj);
            case 8:
                return NetworkGetEvent.fetchEventIds((TargetedFunction) target, obj);
            case 9:
                return NetworkGetEvent.invokeSingleMapper((MixedForwardingFunction) target, obj);
            case 10:
                return NetworkGetEvent.applyPaywall((FunctionDispatcher) target, obj);
            case 11:
                return NetworkGetEvent.invokeRsvpMapper((MixedForwardingFunction) target, obj);
            case 12:
                return NetworkGetEvents.invokeDirectionMapper((MixedForwardingFunction) target, obj);
            case 13:
                return NetworkGetEvents.invokeEventsMapper((MixedForwardingFunction) target, obj);
            case 14:
                return SetEventsRsvp.invokeForPair((FunctionDispatcher) target, obj);
            case 15:
                return SetEventsRsvp.invokeForList((StartupDispatcher) target, obj);
            case 16:
                return UpdateEventRsvp.applyForSource((StartupDispatcher) target, obj);
            case 17:
                return IsLivestreamAvailable.checkAvailability((FunctionDispatcher) target, obj);
            case 18:
                return OnEventRsvpChanged.onRsvpLink((FunctionDispatcher) target, obj);
            case 21:
                return EventListViewModel.invokeSingleSourceAction((StartupDispatcher) target, obj);
            case 24:
                return EventsViewModel.applyLiveStreamFunction((EventsViewModelFunction) target, obj);
            case 25:
                return EventsViewModel.applyChannelFunction((EventsViewModelDispatcher) target, obj);
            case 26:
                return ApiMediaLibrarySessionCallback.applyToItemsCallback((FunctionDispatcher) target, obj);
            case 27:
                return ApiMediaLibrarySessionCallback.applyLibraryResult((TargetedFunction) target, obj);
            case 28:
                return ArchiveItemDownloader.invokeItemsListFunction((DownloaderDispatch) target, obj);
            // Reached by kinds 0, 19, 20, 22, 23, anything above 28 and negatives. For example,
            // kind 20 used as a Function casts its target to ImageCallback here.
            default:
                return ArchiveItemDownloader.invokeImageFunction((ImageCallback) target, obj);
        }
    }

    /**
     * Stores the pair without checking either value; a wrong kind or target type shows up only
     * later, inside the callback.
     */
    public SwitchDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onRefresh() {
        // Only kind 20 refreshes the list fragment; any other kind treats the target as an
        // EventViewFragment, so a refresh listener must hold one of those two fragment types.
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 20:
                EventListFragment.requestRefresh((EventListFragment) obj);
                return;
            default:
                EventViewFragment.onRefreshRequested((EventViewFragment) obj);
                return;
        }
    }

    /**
     * Ignores kind: every instance used as a chip listener forwards the group and its checked ids
     * to EventFilterGroup, so the target must be an EventFilterGroup.
     */
    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, List list) {
        EventFilterGroup.onCheckedIdsChanged((EventFilterGroup) this.target, chipGroup, list);
    }

    /**
     * Also ignores kind; the boolean comes entirely from CommentsViewModel.filterComment with the
     * target cast to ArticleCommentsDispatcher.
     */
    @Override
    public final boolean test(Object obj) {
        return CommentsViewModel.filterComment((ArticleCommentsDispatcher) this.target, obj);
    }

    /**
     * Two-argument combiner, independent of kind, that hands both values in order to
     * EventListViewModel with the target as a PaywallEventListFunction.
     */
    @Override
    public final Object apply(Object t, Object t2) {
        return EventListViewModel.invokePageFunctionAction((PaywallEventListFunction) this.target, t, t2);
    }
}

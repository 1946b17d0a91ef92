/*
 * Lets one Rx Consumer class serve as the result, error and update callback for many streams, each
 * instance bound to a Kotlin function object and a branch number. accept passes the pushed value
 * unchanged to a static handler, with the function cast to the class that branch expects. Nothing
 * is checked in the constructor. A kind paired with the wrong function class therefore throws
 * ClassCastException from accept on the first emission.
 */
package uk.co.valroro.feature.configuration.data;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import app.bindings.BoundSwitchFunction1;

import uk.co.valroro.feature.account.domain.onboarding.TargetedFunction;
import uk.co.valroro.feature.component.ImageCallback;
import uk.co.valroro.feature.configuration.domain.InMemoryCacheKt;
import uk.co.valroro.feature.event.data.FunctionDispatcher;
import uk.co.valroro.feature.event.data.UpdateEventRsvp;
import uk.co.valroro.feature.event.domain.EventRsvp2;
import uk.co.valroro.feature.event.domain.RescheduleEventAlarms;
import uk.co.valroro.feature.event.ui.EventListViewModel;
import uk.co.valroro.feature.event.ui.EventListViewModelFunction;
import uk.co.valroro.feature.event.ui.EventsViewModel;
import uk.co.valroro.feature.event.ui.EventsViewModelDispatcher;
import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback;
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader;
import uk.co.valroro.feature.folder.data.MediaItemSource;
import uk.co.valroro.feature.folder.data.PrepareMediaItems;
import uk.co.valroro.feature.folder.ui.main.ArchiveViewModel;
import uk.co.valroro.feature.folder.ui.main.ArchiveViewModelCallback;
import uk.co.valroro.feature.folder.ui.main.LambdaDispatcher;
import uk.co.valroro.feature.folder.ui.main.LambdaDispatcher2;
import uk.co.valroro.feature.folder.ui.player.PlayerViewStateStream;
import uk.co.valroro.feature.iap.data.NetworkGetInAppProducts;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsCallback;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsViewModel;
import uk.co.valroro.feature.lms.ui.courses.CourseListViewModel$createPager$1$1;

// Shared Rx consumer: "kind" selects which static handler receives the held function and the value.
public final class DispatchingConsumer implements Consumer {
    /**
     * Branch number: 0 to 28 have their own handlers, and every other value, negatives included,
     * reaches the default branch.
     */
    public final int kind;
    /**
     * Declared as Function1 but never invoked here. Each branch downcasts it to a concrete class,
     * for example EventRsvp2 for kinds 3 and 4 or LambdaDispatcher for 20 to 24.
     */
    public final Function1 function;

    /**
     * Keeps both values as given; the pairing is checked only by the casts in accept.
     */
    public DispatchingConsumer(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        Function1 function = this.function;
        // Handlers come in groups sharing one function class, such as 6 to 8 for EventsViewModel
        // with a FunctionDispatcher, or 26 to 28 for CourseDetailsViewModel. A consumer built with
        // new DispatchingConsumer(callback, 27) sends each value to onCourseEvent.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 all take a TargetedFunction, though they reach three different
                // classes.
                GetBundledConfigurationImpl.onConfigurationLoaded((TargetedFunction) function, obj);
                return;
            case 1:
                InMemoryCacheKt.onCacheValue((TargetedFunction) function, obj);
                return;
            case 2:
                UpdateEventRsvp.onRsvpUpdated((TargetedFunction) function, obj);
                return;
            case 3:
                RescheduleEventAlarms.onRescheduleAlarms((EventRsvp2) function, obj);
                return;
            case 4:
                RescheduleEventAlarms.onCancelAlarms((EventRsvp2) function, obj);
                return;
            case 5:
                EventListViewModel.onListUpdate((EventListViewModelFunction) function, obj);
                return;
            case 6:
                EventsViewModel.onEventsResult((FunctionDispatcher) function, obj);
                return;
            case 7:
                EventsViewModel.onEventsUpdate((FunctionDispatcher) function, obj);
                return;
            case 8:
                EventsViewModel.onEventsError((FunctionDispatcher) function, obj);
                return;
            case 9:
                EventsViewModel.onChannelResult((EventsViewModelDispatcher) function, obj);
                return;
            case 10:
                EventsViewModel.onChannelError((EventsViewModelDispatcher) function, obj);
                return;
            // Kinds 11 and 12 are the result and error handlers for media library items, both on a
            // FunctionDispatcher.
            case 11:
                ApiMediaLibrarySessionCallback.onItemsResult((FunctionDispatcher) function, obj);
                return;
            case 12:
                ApiMediaLibrarySessionCallback.onItemsError((FunctionDispatcher) function, obj);
                return;
            // Unrelated features share BoundSwitchFunction1: media items at 13 and 15 and in-app
            // products at 25. The class alone does not identify a branch.
            case 13:
                ApiMediaLibrarySessionCallback.onBoundItem((BoundSwitchFunction1) function, obj);
                return;
            case 14:
                ArchiveItemDownloader.onImageResult((ImageCallback) function, obj);
                return;
            case 15:
                PrepareMediaItems.onMediaItem((BoundSwitchFunction1) function, obj);
                return;
            case 16:
                PrepareMediaItems.onItemSource((MediaItemSource) function, obj);
                return;
            case 17:
                ArchiveViewModel.onArchiveResult((ArchiveViewModelCallback) function, obj);
                return;
            case 18:
                ArchiveViewModel.onArchiveError((ArchiveViewModelCallback) function, obj);
                return;
            case 19:
                ArchiveViewModel.onArchiveState((FunctionDispatcher) function, obj);
                return;
            // Kinds 20 to 24 all take a LambdaDispatcher and route player state, position,
            // duration, queue and error values to separate PlayerViewStateStream handlers.
            case 20:
                PlayerViewStateStream.onPlayerState((LambdaDispatcher) function, obj);
                return;
            case 21:
                PlayerViewStateStream.onPlayerPosition((LambdaDispatcher) function, obj);
                return;
            case 22:
                PlayerViewStateStream.onPlayerDuration((LambdaDispatcher) function, obj);
                return;
            case 23:
                PlayerViewStateStream.onPlayerQueue((LambdaDispatcher) function, obj);
                return;
            case 24:
                PlayerViewStateStream.onPlayerError((LambdaDispatcher) function, obj);
                return;
            case 25:
                NetworkGetInAppProducts.onProductsResult((BoundSwitchFunction1) function, obj);
                return;
            case 26:
                CourseDetailsViewModel.onCourseError((CourseDetailsCallback) function, obj);
                return;
            case 27:
                CourseDetailsViewModel.onCourseEvent((CourseDetailsCallback) function, obj);
                return;
            case 28:
                CourseDetailsViewModel.onCourseState((CourseDetailsCallback) function, obj);
                return;
            // Reached by kind 29 and by any value without a case, so such a kind still needs a
            // LambdaDispatcher2 or the cast throws.
            default:
                CourseListViewModel$createPager$1$1.onRecord((LambdaDispatcher2) function, obj);
                return;
        }
    }
}

/*
 * Routes one invoke(Object) call to one of thirty static handlers spread across the event, folder
 * and livestream features, so a single Function1 class can take the place of many separate
 * lambdas. The int given to the constructor fixes the handler for the instance's whole life.
 * invoke casts its argument to the type that handler takes and returns the handler's result
 * unchanged. The index is the only instance state, so two instances built with the same index
 * behave identically.
 */
package uk.co.valroro.feature.event.data;

import androidx.media3.common.MediaItem;
import androidx.paging.PagingDataAdapter;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import org.joda.time.LocalDate;

import uk.co.valroro.feature.deeplink.DeepLinkArguments;
import uk.co.valroro.feature.event.domain.Event;
import uk.co.valroro.feature.event.domain.EventFilter;
import uk.co.valroro.feature.event.domain.IsLivestreamAvailable;
import uk.co.valroro.feature.event.domain.OnEventRsvpChanged;
import uk.co.valroro.feature.event.ui.EventFilterGroup;
import uk.co.valroro.feature.event.ui.EventListViewModel;
import uk.co.valroro.feature.event.ui.EventsViewModel;
import uk.co.valroro.feature.folder.data.ApiMediaLibrarySessionCallback;
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader;
import uk.co.valroro.feature.folder.data.ArchiveRepository;
import uk.co.valroro.feature.folder.data.PrepareMediaItems;
import uk.co.valroro.feature.folder.domain.Folder;
import uk.co.valroro.feature.folder.ui.main.ArchiveViewModel;
import uk.co.valroro.feature.folder.ui.main.FolderFeedPresenter;
import uk.co.valroro.feature.livestream.data.LiveStreamState;
import uk.co.valroro.lib.pagination.databinding.PaginationListEmptyBinding;
import uk.co.valroro.lib.pubnub.ChannelPresence;

// Single Function1 that forwards to one of several static functions, chosen by the index given at construction.
public final class FunctionDispatcher implements Function1 {
    /**
     * Read on every invoke and final, so an instance never switches handlers after construction.
     * Values 0 to 28 each pick a named case. Every other value, including negatives and 29 upward,
     * reaches the default branch.
     */
    public final int functionDispatcher;

    /**
     * The index is stored without a range check, so an out-of-range value is accepted here and
     * only shows up when invoke runs.
     */
    public FunctionDispatcher(int i) {
        this.functionDispatcher = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Each branch's cast is checked only at run time. An argument of the wrong type throws
        // ClassCastException before the handler runs. A null passes any reference cast and reaches
        // the handler as null.
        switch (this.functionDispatcher) {
            case 0:
                return NetworkGetEvent.eventIds((EventsDto) obj);
            case 1:
                // The argument must be an array of objects as a whole, as in case 23. A single
                // non-array value fails this cast.
                return SetEventsRsvp.combineResponses((Object[]) obj);
            case 2:
                return SetEventsRsvp.isRsvpEnabled((Event) obj);
            case 3:
                return SetEventsRsvp.eventIdOf((Event) obj);
            case 4:
                return EventFilter.Date.Factory.nextMonth((LocalDate) obj);
            case 5:
                return EventFilter.Date.Factory.toDate((LocalDate) obj);
            case 6:
                return IsLivestreamAvailable.isAvailable((Map) obj);
            case 7:
                return OnEventRsvpChanged.isRsvpChangedLink((DeepLinkArguments) obj);
            case 8:
                return EventFilterGroup.onMonthFilterChanged((EventFilter.Date) obj);
            case 9:
                return EventListViewModel.onError((Throwable) obj);
            case 10:
                // This is a cast to the boxed Long, not a numeric conversion, so an Integer
                // argument such as 5 throws ClassCastException even though its value would fit.
                return EventsViewModel.onIntervalTick((Long) obj);
            case 11:
                return EventsViewModel.modifyReminderSubscription((Throwable) obj);
            case 12:
                return EventsViewModel.onAvailabilityResult((Boolean) obj);
            case 13:
                return EventsViewModel.isFollowActionEnabled((LiveStreamState) obj);
            case 14:
                return EventsViewModel.isFollowing((Throwable) obj);
            case 15:
                return EventsViewModel.onChannelPresence((ChannelPresence) obj);
            case 16:
                return EventsViewModel.onChannelPresenceError((Throwable) obj);
            case 17:
                return ApiMediaLibrarySessionCallback.onError((Throwable) obj);
            case 18:
                return ApiMediaLibrarySessionCallback.copyList((List) obj);
            case 19:
                return ApiMediaLibrarySessionCallback.onItemsLoaded((List) obj);
            case 20:
                return ArchiveItemDownloader.buildSnapshot((List) obj);
            case 21:
                return ArchiveRepository.markFolderFlagged((Folder) obj);
            case 22:
                return PrepareMediaItems.hasPlayableUri((MediaItem) obj);
            case 23:
                return PrepareMediaItems.addItems((Object[]) obj);
            case 24:
                // This is the only branch with no cast. Whatever object arrives is passed on as a
                // plain Object, so type checking is left to mapResult.
                return PrepareMediaItems.mapResult(obj);
            case 25:
                return ArchiveViewModel.onError((Throwable) obj);
            case 26:
                return ArchiveViewModel.onLoadingChanged((Boolean) obj);
            case 27:
                return ArchiveViewModel.onContentLoaded((Pair) obj);
            case 28:
                return FolderFeedPresenter.onAdapterCreated((PagingDataAdapter) obj);
            // This is the catch-all for any index outside 0 to 28. A wrong index therefore shows
            // up as a ClassCastException from this cast rather than as an unknown-index error; for
            // example, index 40 called with a Throwable fails here.
            default:
                return FolderFeedPresenter.onEmptyViewCreated((PaginationListEmptyBinding) obj);
        }
    }
}

/*
 * Routes a single-argument callback to one of thirty static helpers across the folder, event,
 * comment, bookmark, analytics, welcome-video and startup code, so one class can act as many
 * Function1 lambdas. The selector picks the branch, and target and argument are stored untyped and
 * cast only inside invoke. Each helper receives target first, argument second and the invoke
 * parameter last, and its return value is handed back as is.
 */
package uk.co.valroro.feature.account.ui.startup;

import android.content.Context;
import android.content.DialogInterface;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.paging.PagingSource;

import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Result;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.account.ui.welcome.WelcomeVideoFragmentKt;
import uk.co.valroro.feature.analytics.AnalyticsPacket;
import uk.co.valroro.feature.analytics.SendBatchEvents;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsFragment;
import uk.co.valroro.feature.article.ui.comments.ArticleCommentsViewModel;
import uk.co.valroro.feature.bookmark.ui.BookmarkListFragment;
import uk.co.valroro.feature.bookmark.ui.BookmarkViewModel;
import uk.co.valroro.feature.bookmark.ui.BookmarksSource;
import uk.co.valroro.feature.comment.domain.Comment;
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse;
import uk.co.valroro.feature.comment.domain.ReportCommentRequest;
import uk.co.valroro.feature.comment.ui.CommentInputPresenter;
import uk.co.valroro.feature.comment.ui.CommentInputSnapshot;
import uk.co.valroro.feature.comment.ui.CommentItem;
import uk.co.valroro.feature.comment.ui.CommentViewHolder;
import uk.co.valroro.feature.comment.ui.CommentsViewModel;
import uk.co.valroro.feature.configuration.domain.BundledConfiguration;
import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.event.data.EventRsvpRequestDto;
import uk.co.valroro.feature.event.data.SetEventsRsvp;
import uk.co.valroro.feature.event.data.UpdateEventRsvp;
import uk.co.valroro.feature.event.domain.Event;
import uk.co.valroro.feature.event.ui.EventListFragment;
import uk.co.valroro.feature.event.ui.EventListViewModel;
import uk.co.valroro.feature.event.ui.EventViewFragment;
import uk.co.valroro.feature.event.ui.EventsViewModel;
import uk.co.valroro.feature.folder.data.ArchiveItem;
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader;
import uk.co.valroro.feature.folder.data.ArchiveRepository;
import uk.co.valroro.feature.folder.data.FolderDtoResponse;
import uk.co.valroro.feature.folder.data.GetFolderMediaItems;
import uk.co.valroro.feature.folder.data.GetOfflineFolderMediaItems;
import uk.co.valroro.feature.folder.domain.Asset;
import uk.co.valroro.feature.folder.ui.main.ArchiveViewModel;
import uk.co.valroro.feature.folder.ui.main.FolderFeedPresenter;
import uk.co.valroro.feature.folder.ui.main.FoldersSource;
import uk.co.valroro.feature.folder.ui.main.UiAsset;
import uk.co.valroro.feature.image.domain.Image;
import uk.co.valroro.feature.mention.ui.AutoCompletionToken;
import uk.co.valroro.feature.paywall.domain.Paywall;
import uk.co.valroro.feature.paywall.ui.PaywallNavigation;
import uk.co.valroro.feature.post.domain.Report;
import uk.co.valroro.lib.design.popup.ThemedPopupMenu;
import uk.co.valroro.lib.pageelement.PageElementPagingAdapter;
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory;
import uk.co.valroro.lib.pagination.domain.Page;
import uk.co.valroro.ui.Snackbars;

public final class StartupDispatcher implements Function1 {
    /**
     * Picks the branch in invoke: 1 to 28 have their own cases, 0 uses the code after the switch,
     * and any other value, such as 29 or -1, goes to the FoldersSource default.
     */
    public final int selector;
    /**
     * First value handed to the helper, and its required type depends on selector: a FoldersSource
     * for the default branch, but an Asset.Document for 26 and a List for 14, so it is not always
     * the object whose class owns the helper.
     */
    public final Object target;
    /**
     * Second value handed to the helper, typed per selector like target; for example, 1 needs a
     * BundledConfiguration and 0 a StartupViewModel.State.AuthenticatedUser.
     */
    public final Object argument;

    /**
     * No checks run here. A selector paired with a wrongly typed target or argument only shows up
     * when invoke casts them and throws ClassCastException, and null values pass those casts and
     * reach the helper.
     */
    public StartupDispatcher(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object object) {
        // Each case casts the runtime parameter to the type its helper expects, so an instance
        // must always be invoked with that type, for example a Boolean for the default branch or a
        // DialogInterface for 28.
        switch (this.selector) {
            default: {
                Boolean flag = (Boolean)object;
                // The Boolean and the paging load params held in argument go to
                // fetchPageAfterCheck together with the FoldersSource.
                return FoldersSource.fetchPageAfterCheck((FoldersSource)this.target, (PagingSource.LoadParams)this.argument, flag);
            }
            case 28: {
                DialogInterface dialogInterface = (DialogInterface)object;
                return FolderFeedPresenter.onAssetDialogCancel((FolderFeedPresenter)this.target, (UiAsset)this.argument, dialogInterface);
            }
            case 27: {
                Configuration.Navigation navigation = (Configuration.Navigation)object;
                return ArchiveViewModel.resolveNavigation((ArchiveViewModel)this.target, (String)this.argument, navigation);
            }
            case 26: {
                String value = (String)object;
                // Unlike 27, where the view model is the target, here the Asset.Document is the
                // target and the ArchiveViewModel is the argument, so construction must put them
                // in that order.
                return ArchiveViewModel.onDocumentLoaded((Asset.Document)this.target, (ArchiveViewModel)this.argument, value);
            }
            case 25: {
                List list = (List)object;
                return GetOfflineFolderMediaItems.mapOfflineTracks((GetOfflineFolderMediaItems)this.target, (String)this.argument, list);
            }
            case 24: {
                Paywall paywall = (Paywall)object;
                return GetFolderMediaItems.loadOwnedProductsFolder((GetFolderMediaItems)this.target, (String)this.argument, paywall);
            }
            case 23: {
                FolderDtoResponse folderDtoResponse = (FolderDtoResponse)object;
                return ArchiveRepository.folderMaybeForResponse((ArchiveRepository)this.target, (Paywall)this.argument, folderDtoResponse);
            }
            case 22: {
                Image image = (Image)object;
                // As in 26, the asset is the target and its owning component the argument, while
                // the Image arrives at invoke time.
                return ArchiveItemDownloader.downloadImageStatic((Asset.Image)this.target, (ArchiveItemDownloader)this.argument, image);
            }
            case 21: {
                List list = (List)object;
                return ArchiveItemDownloader.updateItems((ArchiveItemDownloader)this.target, (ArchiveItem)this.argument, list);
            }
            case 20: {
                List list = (List)object;
                return ArchiveItemDownloader.resolveItems((ArchiveItemDownloader)this.target, (String)this.argument, list);
            }
            case 19: {
                Pair pair = (Pair)object;
                // Event sits in target and EventsViewModel in argument; the Pair is the runtime
                // value.
                return EventsViewModel.onLivestreamPair((Event)this.target, (EventsViewModel)this.argument, pair);
            }
            case 18: {
                EventsViewModel.OnError onError = (EventsViewModel.OnError)object;
                // Cases 16 and 18 share one shape: a Snackbars in target, the fragment in
                // argument, and the view model's OnError value passed to invoke.
                return EventViewFragment.onErrorReceived((Snackbars)this.target, (EventViewFragment)this.argument, onError);
            }
            case 17: {
                Account account = (Account)object;
                return EventListViewModel.loadEventsForAccountAction((EventListViewModel)this.target, (Set)this.argument, account);
            }
            case 16: {
                EventListViewModel.OnError onError = (EventListViewModel.OnError)object;
                return EventListFragment.onErrorReceived((Snackbars)this.target, (EventListFragment)this.argument, onError);
            }
            case 15: {
                EventRsvpRequestDto eventRsvpRequestDto = (EventRsvpRequestDto)object;
                return UpdateEventRsvp.callUpdateRsvp((UpdateEventRsvp)this.target, (String)this.argument, eventRsvpRequestDto);
            }
            case 14: {
                Pair pair = (Pair)object;
                // A List is carried in target and the SetEventsRsvp in argument, and the Pair
                // comes from invoke.
                return SetEventsRsvp.applyRsvps((List)this.target, (SetEventsRsvp)this.argument, pair);
            }
            case 13: {
                Comment comment = (Comment)object;
                return CommentsViewModel.onCommentPosted((CommentsViewModel)this.target, (CommentInputSnapshot)this.argument, comment);
            }
            case 12: {
                Report report = (Report)object;
                return CommentsViewModel.onCommentReported((CommentsViewModel)this.target, (ReportCommentRequest)this.argument, report);
            }
            case 11: {
                ThemedPopupMenu.Item item = (ThemedPopupMenu.Item)object;
                return CommentViewHolder.onMenuItemSelected((CommentViewHolder)this.target, (CommentItem.Comment)this.argument, item);
            }
            case 10: {
                AutoCompletionToken autoCompletionToken = (AutoCompletionToken)object;
                // The String is carried in target and the presenter in argument, and the
                // AutoCompletionToken arrives at invoke time.
                return CommentInputPresenter.isMentionStale((String)this.target, (CommentInputPresenter)this.argument, autoCompletionToken);
            }
            case 9: {
                Page page = (Page)object;
                return BookmarksSource.toLoadResult((BookmarksSource)this.target, (PagingSource.LoadParams)this.argument, page);
            }
            case 8: {
                LoadStateAdapterFactory loadStateAdapterFactory = (LoadStateAdapterFactory)object;
                // Cases 7 and 8 both need a BookmarkListFragment.Presenter as target but differ in
                // argument: a PageElementPagingAdapter here, the fragment in 7.
                return BookmarkListFragment.Presenter.setupLoadStateAdapter((BookmarkListFragment.Presenter)this.target, (PageElementPagingAdapter)this.argument, loadStateAdapterFactory);
            }
            case 7: {
                BookmarkViewModel.OnBookmarked onBookmarked = (BookmarkViewModel.OnBookmarked)object;
                return BookmarkListFragment.onBookmarkedEvent((BookmarkListFragment.Presenter)this.target, (BookmarkListFragment)this.argument, onBookmarked);
            }
            case 6: {
                Configuration configuration = (Configuration)object;
                return ArticleCommentsViewModel.mapResponseWithConfiguration((ArticleCommentsViewModel)this.target, (CommentsElementsResponse)this.argument, configuration);
            }
            case 5: {
                Result result = (Result)object;
                return ArticleCommentsFragment.handleCommentResult((ArticleCommentsFragment)this.target, (Snackbars)this.argument, result);
            }
            case 4: {
                AnalyticsPacket analyticsPacket = (AnalyticsPacket)object;
                // Cases 3 and 4 both use a String, but in 3 it is the runtime value passed to the
                // factory with a List, while here it is captured in argument and the packet
                // arrives at invoke.
                return SendBatchEvents.sendPacket((SendBatchEvents)this.target, (String)this.argument, analyticsPacket);
            }
            case 3: {
                String string = (String)object;
                return AnalyticsPacket.Factory.buildPacket((AnalyticsPacket.Factory)this.target, (List)this.argument, string);
            }
            case 2: {
                Context context = (Context)object;
                // Two Context values reach createPlayerView: one captured at construction in
                // argument and one passed to invoke, plus the ExoPlayer in target.
                return WelcomeVideoFragmentKt.createPlayerView((ExoPlayer)this.target, (Context)this.argument, context);
            }
            case 1: {
                Configuration configuration = (Configuration)object;
                return StartupViewModel.createUnauthenticatedSingle((StartupViewModel)this.target, (BundledConfiguration)this.argument, configuration);
            }
            // Selector 0 has no body and falls out of the switch, so the PaywallNavigation.Result
            // cast below runs only for 0.
            case 0:
        }
        PaywallNavigation.Result result = (PaywallNavigation.Result)object;
        return StartupActivity.handlePaywallResultCallback((StartupActivity)this.target, (StartupViewModel.State.AuthenticatedUser)this.argument, result);
    }
}

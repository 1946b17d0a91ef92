/*
 * Packs one no-argument callback and its two captured values into a single Function0 class, and
 * picks at invoke time which static helper to run. The id passed to the constructor selects a
 * branch of the switch in invoke. That branch casts first and second to the types it expects and
 * returns whatever the helper returns. The three fields are final and set only in the constructor,
 * so an instance always runs the same branch with the same arguments.
 */
package e0;

import android.content.Context;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingConfig;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.relex.circleindicator.CircleIndicator3;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.account.domain.SendRequestError;
import uk.co.valroro.feature.account.ui.startup.StartupActivity;
import uk.co.valroro.feature.comment.ui.CommentsViewModel;
import uk.co.valroro.feature.comment.ui.sticker.StickerPageWidget;
import uk.co.valroro.feature.event.domain.Event;
import uk.co.valroro.feature.event.ui.EventViewFragment;
import uk.co.valroro.feature.folder.domain.Asset;
import uk.co.valroro.feature.folder.ui.main.ArchiveViewModel;
import uk.co.valroro.feature.gif.ui.GiphyViewModel;
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamChatSession;
import uk.co.valroro.feature.livestream.ui.viewmodel.LivestreamViewModel;
import uk.co.valroro.feature.lms.domain.CourseType;
import uk.co.valroro.feature.lms.ui.capacitor.MediaSessionPlugin;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsViewModel;
import uk.co.valroro.feature.lms.ui.courses.CourseListViewModel;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsFragment;
import uk.co.valroro.feature.lms.ui.members.MembersListViewModel;
import uk.co.valroro.feature.mediapicker.CaptureMedia;
import uk.co.valroro.feature.member.ui.follower.FriendsListFragment;
import uk.co.valroro.feature.member.ui.groupInfo.MemberGroup;
import uk.co.valroro.feature.member.ui.list.MemberListEntry;
import uk.co.valroro.feature.member.ui.list.MembersFragmentVM;
import uk.co.valroro.feature.message.ui.CircularReveal;
import uk.co.valroro.feature.message.ui.CircularReveal$onBackPressedCallback$1;
import uk.co.valroro.feature.message.ui.CircularReveal$onViewCreated$1;
import uk.co.valroro.feature.paywall.ui.CircleIndicator3ExtKt;
import uk.co.valroro.feature.paywall.ui.MultiTierPaywallContainer;
import uk.co.valroro.feature.paywall.ui.PlanCardAdapter;
import uk.co.valroro.feature.paywall.ui.PlanListItemAdapter;
import uk.co.valroro.feature.paywall.ui.SingleTierPaywallContainer;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedViewModel;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedViewModel;
import uk.co.valroro.feature.post.ui.command.PostCommandViewModel;
import uk.co.valroro.feature.post.ui.hashtagfeed.HashtagFeedViewModel;
import uk.co.valroro.feature.post.ui.immersive.ImmersiveWallPagerAdapter;
import uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidget;
import uk.co.valroro.feature.post.ui.widgets.wall.invite.InviteWallWidget;
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidget;

public final class DelegatingFunction0 implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each map to one helper, and any other value,
     * including negatives, runs the last branch.
     */
    public final int id;

    /**
     * First captured argument, whose expected type depends on id. For example, it is a Context for
     * id 0 but a MembersCardWidget for id 2.
     */
    public final Object first;

    /**
     * Second captured argument, cast like first to the type the chosen branch needs, such as a
     * String for ids 4, 8, 9, 24 and 26.
     */
    public final Object second;

    /**
     * Stores the arguments as given without checking them, so a mismatch between id and argument
     * types shows up only when invoke casts them.
     */
    public DelegatingFunction0(int id, Object first, Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    /**
     * Runs the helper chosen by id and returns its result unchanged. Nothing is cached, so each
     * call runs the helper again with the same captured pair. A wrong argument type raises
     * ClassCastException at the cast, before the helper is entered, while a null field passes the
     * cast and reaches the helper as null.
     */
    @Override
    public final Object invoke() {
        // Argument order is not the same in every branch. Some helpers take the owning object
        // first (ids 2, 4, 8) and others take it second (ids 0, 1, 5, 7), so the pair must be
        // built in the order the branch reads it.
        switch (this.id) {
            case 0:
                return EmailDigestWallWidget.contextLambda((Context) this.first, (EmailDigestWallWidget) this.second);
            case 1:
                return InviteWallWidget.contextLambda((Context) this.first, (InviteWallWidget) this.second);
            case 2:
                return MembersCardWidget.memberGroupLambda((MembersCardWidget) this.first, (MemberGroup) this.second);
            case 3:
                // Case 3 reads first into a local before the cast, but the effect matches the
                // other branches: a StartupActivity and the Function0 held in second are passed
                // on.
                Object obj = this.first;
                return StartupActivity.showLogInScreenConfirmExitDialog((StartupActivity) obj, (Function0) this.second);
            case 4:
                return CommentsViewModel.stringLambda((CommentsViewModel) this.first, (String) this.second);
            case 5:
                return StickerPageWidget.contextLambda((Context) this.first, (StickerPageWidget) this.second);
            case 6:
                return EventViewFragment.onScheduleReminderRequested((EventViewFragment) this.first, (Event) this.second);
            case 7:
                // Example: new DelegatingFunction0(7, asset, archiveViewModel).invoke() calls
                // ArchiveViewModel.createFolderPagingSource(asset, archiveViewModel) and returns
                // its result.
                return ArchiveViewModel.createFolderPagingSource((Asset) this.first, (ArchiveViewModel) this.second);
            case 8:
                return GiphyViewModel.stringLambda((GiphyViewModel) this.first, (String) this.second);
            case 9:
                return LivestreamChatSession.stringLambda((LivestreamChatSession) this.first, (String) this.second);
            case 10:
                return LivestreamViewModel.weakReferenceLambda((WeakReference) this.first, (LivestreamViewModel) this.second);
            case 11:
                return CourseDetailsViewModel.pagingConfigLambda((CourseDetailsViewModel) this.first, (PagingConfig) this.second);
            case 12:
                return CourseListViewModel.courseTypeLambda((CourseListViewModel) this.first, (CourseType) this.second);
            case 13:
                return LessonDetailsFragment.mediaSessionLambda((MediaSessionPlugin) this.first, (LessonDetailsFragment) this.second);
            case 14:
                return MembersListViewModel.pagingConfigLambda((MembersListViewModel) this.first, (PagingConfig) this.second);
            case 15:
                return CaptureMedia.callbackLambda((CaptureMedia) this.first, (Function1) this.second);
            case 16:
                return FriendsListFragment.errorCodeLambda((SendRequestError.Code) this.first, (FriendsListFragment) this.second);
            case 17:
                return MembersFragmentVM.memberEntryLambda((MemberListEntry) this.first, (MembersFragmentVM) this.second);
            case 18:
                // Ids 18 and 19 route to helpers on two different CircularReveal callback classes.
                // Both take a View as second, but first is a CircularReveal for 18 and its
                // Coordinates type for 19.
                return CircularReveal$onBackPressedCallback$1.revealLambda((CircularReveal) this.first, (View) this.second);
            case 19:
                return CircularReveal$onViewCreated$1.coordinatesLambda((CircularReveal.RevealViewModel.Coordinates) this.first, (View) this.second);
            case 20:
                return CircleIndicator3ExtKt.adapterLambda((CircleIndicator3) this.first, (RecyclerView.Adapter) this.second);
            case 21:
                return MultiTierPaywallContainer.planCardAdapterLambda((MultiTierPaywallContainer) this.first, (PlanCardAdapter) this.second);
            case 22:
                return SingleTierPaywallContainer.planListAdapterLambda((PlanListItemAdapter) this.first, (SingleTierPaywallContainer) this.second);
            case 23:
                return AccountFeedViewModel.accountLambda((AccountFeedViewModel) this.first, (Account) this.second);
            case 24:
                // Ids 24 and 25 both target FriendFeedViewModel with reversed roles. For 24 the
                // view model is first and a String second, while for 25 a
                // NotificationManagerCompat is first and the view model second.
                return FriendFeedViewModel.afterFollowRequest((FriendFeedViewModel) this.first, (String) this.second);
            case 25:
                return FriendFeedViewModel.createFeedPagingSource((NotificationManagerCompat) this.first, (FriendFeedViewModel) this.second);
            case 26:
                return PostCommandViewModel.onDeletePostSuccess((PostCommandViewModel) this.first, (String) this.second);
            case 27:
                return HashtagFeedViewModel.pagingSourceFactory((HashtagFeedViewModel) this.first, (MutableLiveData) this.second);
            case 28:
                return ImmersiveWallPagerAdapter.refreshAction((ImmersiveWallPagerAdapter) this.first, (LinearLayoutManager) this.second);
            // Catches id 29 and every unlisted value, so a mistyped id does not fail by itself. It
            // fails only if first and second are not a SwipeRefreshLayout and an
            // ImmersiveWallPagerAdapter.
            default:
                return ImmersiveWallPagerAdapter.swipeRefreshAction((SwipeRefreshLayout) this.first, (ImmersiveWallPagerAdapter) this.second);
        }
    }
}

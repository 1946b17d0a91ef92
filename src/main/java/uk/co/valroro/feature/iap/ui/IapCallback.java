/*
 * Packs 25 unrelated no-argument actions from across the app's features into one Kotlin Function0
 * type, with the action chosen by the id given at construction. The target is stored as Object and
 * cast in invoke to whatever type the chosen case needs, so each caller must pair an id with a
 * matching target. invoke returns whatever the static method returns. Ids 0 through 23 each have
 * their own case, and every other id, including negatives, goes to the default case.
 */
package uk.co.valroro.feature.iap.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.feature.lms.ui.course.CourseDetailsPageFragment;
import uk.co.valroro.feature.lms.ui.course.CourseDetailsViewModel;
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryAdapter;
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryFragment;
import uk.co.valroro.feature.member.ui.list.MemberListHeaderViewHolder;
import uk.co.valroro.feature.mention.ui.AtMentionWatcherImpl;
import uk.co.valroro.feature.message.ui.ConversationsFragment;
import uk.co.valroro.feature.music.ui.MusicTrackFragment;
import uk.co.valroro.feature.notification.ui.NotificationCentreFragment;
import uk.co.valroro.feature.paywall.ui.PaywallFragment;
import uk.co.valroro.feature.paywall.ui.PaywallUIEntity;
import uk.co.valroro.feature.paywall.ui.PaywallViewModel;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedFragment;
import uk.co.valroro.feature.post.ui.immersive.VerticalPostContentAdapter;
import uk.co.valroro.feature.post.ui.scheduledfeed.ScheduledFeedFragment;
import uk.co.valroro.feature.post.ui.video.PostVideoPlayerFragment;
import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel;
import uk.co.valroro.feature.preview.ui.LinkPreviewController;
import uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseRxWorker;
import uk.co.valroro.feature.webview.AppWebView;
import uk.co.valroro.lib.design.member.MembersGroupView;
import uk.co.valroro.lib.dialog.TextSwitchDialogFragment;
import uk.co.valroro.lib.network.OnDiskServerUrlStorage;

public final class IapCallback implements Function0 {
    /**
     * Fixed at construction, so one instance always performs the same action each time it is
     * invoked.
     */
    public final int id;
    /**
     * The real type depends on id: a BuyInAppProductViewModel for 0, a plain View for 3, a
     * FragmentActivity for 11, and so on.
     */
    public final Object target;

    public IapCallback(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object result;
        // A wrong target type is not caught when the callback is built. The cast in the chosen
        // case throws ClassCastException only when invoke runs.
        switch (this.id) {
            case 0:
                result = BuyInAppProductViewModel.loadProducts((BuyInAppProductViewModel) this.target);
                break;
            case 1:
                result = CourseDetailsPageFragment.startPurchase((CourseDetailsPageFragment) this.target);
                break;
            case 2:
                result = CourseDetailsViewModel.onPurchaseResetAction((CourseDetailsViewModel) this.target);
                break;
            case 3:
                // Here the target is a bare View rather than a holder or fragment, and
                // findTitleView receives that view directly.
                result = MembersDirectoryAdapter.MemberDirectoryHeaderViewHolder.findTitleView((View) this.target);
                break;
            case 4:
                result = MembersDirectoryFragment.bindAdapter((MembersDirectoryFragment) this.target);
                break;
            case 5:
                result = MemberListHeaderViewHolder.bindTitle((MemberListHeaderViewHolder) this.target);
                break;
            case 6:
                result = AtMentionWatcherImpl.clearSuggestions((AtMentionWatcherImpl) this.target);
                break;
            case 7:
                result = ConversationsFragment.drawableFamilyOf((ConversationsFragment) this.target);
                break;
            case 8:
                // Cases 8 and 17 both call a releasePlayer method but on different fragment
                // classes, so only the id separates them.
                result = MusicTrackFragment.releasePlayer((MusicTrackFragment) this.target);
                break;
            case 9:
                result = NotificationCentreFragment.syncHeaderVisibilityStatic((NotificationCentreFragment) this.target);
                break;
            case 10:
                result = PaywallFragment.createViewModelFor((PaywallFragment) this.target);
                break;
            case 11:
                // Case 10 takes the PaywallFragment itself, while this case casts the target to a
                // FragmentActivity before calling a PaywallFragment static method.
                result = PaywallFragment.onCancelClick((FragmentActivity) this.target);
                break;
            case 12:
                result = PaywallUIEntity.resolvePlan((PaywallUIEntity) this.target);
                break;
            case 13:
                result = PaywallViewModel.observeNetworkConnectedBridge((PaywallViewModel) this.target);
                break;
            case 14:
                result = GroupFeedFragment.refreshFeed((GroupFeedFragment) this.target);
                break;
            case 15:
                result = VerticalPostContentAdapter.releaseScrollAdapter((VerticalPostContentAdapter) this.target);
                break;
            case 16:
                result = ScheduledFeedFragment.refreshSchedule((ScheduledFeedFragment) this.target);
                break;
            case 17:
                result = PostVideoPlayerFragment.releasePlayer((PostVideoPlayerFragment) this.target);
                break;
            case 18:
                result = InAppEventViewModel.resetRefresh((InAppEventViewModel) this.target);
                break;
            case 19:
                result = LinkPreviewController.PreviewViewModel.resetPreview((LinkPreviewController.PreviewViewModel) this.target);
                break;
            case 20:
                result = VerifyPurchaseRxWorker.dependenciesOf((VerifyPurchaseRxWorker) this.target);
                break;
            case 21:
                result = AppWebView.createBinding((AppWebView) this.target);
                break;
            case 22:
                result = MembersGroupView.refreshMembers((MembersGroupView) this.target);
                break;
            case 23:
                result = TextSwitchDialogFragment.setupSwitch((TextSwitchDialogFragment) this.target);
                break;
            default:
                // Reached for id 24 and for any id outside 0 to 23, so an unexpected id ends in
                // this cast and throws unless the target is an OnDiskServerUrlStorage.
                result = OnDiskServerUrlStorage.sharedPrefsOf((OnDiskServerUrlStorage) this.target);
                break;
        }

        return result;
    }
}

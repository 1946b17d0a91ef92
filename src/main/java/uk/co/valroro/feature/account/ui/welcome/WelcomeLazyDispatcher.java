/*
 * One Function0 class serves 30 no-argument bodies from many features, picked by the index given
 * at construction. Every index from 0 to 28 except 6 forwards to one static lambda and returns its
 * result. Index 6 logs through Timber and returns Unit, and any other value runs
 * VerifyPurchaseJobScheduler.scheduler$lambda$10. Only index is stored, so instances with equal
 * indices behave the same.
 */
package uk.co.valroro.feature.account.ui.welcome;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

import uk.co.valroro.feature.comment.ui.CommentInputPresenter;
import uk.co.valroro.feature.folder.ui.main.FolderFeedPresenter;
import uk.co.valroro.feature.gif.ui.GiphyViewModel;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsFragment;
import uk.co.valroro.feature.lms.ui.lesson.LessonDetailsViewModel;
import uk.co.valroro.feature.member.ui.filter.ViewDropdownFilter;
import uk.co.valroro.feature.member.ui.filter.ViewFilter;
import uk.co.valroro.feature.member.ui.filter.ViewRangeFilter;
import uk.co.valroro.feature.member.ui.filter.ViewStringFilter;
import uk.co.valroro.feature.member.ui.filter.ViewSwitchFilter;
import uk.co.valroro.feature.notification.ui.NotificationCentreFragment;
import uk.co.valroro.feature.notification.ui.NotificationCentreViewModel;
import uk.co.valroro.feature.paywall.domain.GetPaywallKt;
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedViewModel;
import uk.co.valroro.feature.post.ui.accountfeed.FriendFeedViewModel;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedHeaderAdapter;
import uk.co.valroro.feature.post.ui.home.adapter.HeaderAdapter;
import uk.co.valroro.feature.post.ui.wallfeed.WallWidgetEventHandler;
import uk.co.valroro.feature.purchase.data.BillingFlowParamsFactory;
import uk.co.valroro.feature.purchase.data.verify.VerifyPurchaseJobScheduler;

// Shared no-argument function whose body is chosen by index.
public final class WelcomeLazyDispatcher implements Function0
{
    /**
     * Any value outside 0 to 28, negative ones included, reaches the default branch; for example,
     * 29 and -1 both run the scheduler lambda.
     */
    public final int index;

    public WelcomeLazyDispatcher(final int n) {
        this.index = n;
    }
    
    public final Object invoke() {
        switch (this.index) {
            default: {
                // Reached by every index without its own case, so a new body needs its own case
                // rather than relying on default.
                return VerifyPurchaseJobScheduler.scheduler$lambda$10();
            }
            case 28: {
                // Cases 27 and 28 target different BillingFlowParamsFactory lambdas, create and
                // createForUpgrade, and are not interchangeable.
                return BillingFlowParamsFactory.createForUpgrade$lambda$0();
            }
            case 27: {
                return BillingFlowParamsFactory.create$lambda$6();
            }
            case 26: {
                return WallWidgetEventHandler.noopUnitCallback$lambda$1();
            }
            case 25: {
                return HeaderAdapter.adapter$lambda$18();
            }
            case 24: {
                // Indices 23 and 24 reach two separate GroupFeedHeaderAdapter.ViewHolder lambdas.
                return GroupFeedHeaderAdapter.ViewHolder.emptyClickAction$lambda$5();
            }
            case 23: {
                return GroupFeedHeaderAdapter.ViewHolder.emptyAction$lambda$2();
            }
            case 22: {
                return FriendFeedViewModel.OnShowBadge.invoke$lambda$11();
            }
            case 21: {
                return AccountFeedViewModel.OnShowBadge.invoke$lambda$10();
            }
            case 20: {
                return GetPaywallKt.getPaywall$lambda$3$lambda$2();
            }
            case 19: {
                return NotificationCentreViewModel.MarkAllSeen.action$lambda$6();
            }
            case 18: {
                return NotificationCentreViewModel.viewModel$lambda$1();
            }
            case 17: {
                return NotificationCentreFragment.Presenter.presenter$lambda$14();
            }
            case 16: {
                return NotificationCentreFragment.Presenter.presenter$lambda$9();
            }
            case 15: {
                return NotificationCentreFragment.Presenter.presenter$lambda$11();
            }
            // Indices 14 to 17 each reach a different NotificationCentreFragment.Presenter lambda,
            // numbered 6, 11, 9 and 14 in that order, so index and lambda number do not line up.
            case 14: {
                return NotificationCentreFragment.Presenter.presenter$lambda$6();
            }
            case 13: {
                return ViewSwitchFilter.dummy$lambda$0();
            }
            case 12: {
                return ViewStringFilter.dummy$lambda$0();
            }
            // Indices 11 to 13 reach the dummy lambdas of ViewRangeFilter, ViewStringFilter and
            // ViewSwitchFilter.
            case 11: {
                return ViewRangeFilter.dummy$lambda$0();
            }
            case 10: {
                return ViewFilter.filter$lambda$2();
            }
            case 9: {
                return ViewDropdownFilter.dropdownFilter$lambda$1();
            }
            case 8: {
                return LessonDetailsViewModel.viewModel$lambda$2();
            }
            case 7: {
                return LessonDetailsFragment.Presenter.presenter$lambda$22();
            }
            case 6: {
                // The only body written inline: it logs at debug level through Timber.Forest and
                // returns Unit.INSTANCE, since invoke must yield an Object.
                Timber.Forest.d("Finished rescheduling event alarms");
                return Unit.INSTANCE;
            }
            case 5: {
                return GiphyViewModel.ignoreResult$lambda$0();
            }
            case 4: {
                return FolderFeedPresenter.noopUnit$lambda$3();
            }
            case 3: {
                return CommentInputPresenter.noOp$lambda$3();
            }
            case 2: {
                return WelcomeImageFragmentKt.noOpAction$lambda$1();
            }
            // Indices 1 and 2 both reach WelcomeImageFragmentKt lambdas, the placeholderDrawable
            // delegate and noOpAction.
            case 1: {
                return WelcomeImageFragmentKt.placeholderDrawable_delegate$lambda$3();
            }
            case 0: {
                // Index 0 reaches SideEffects, a class in this package.
                return SideEffects.ignoreRelease$lambda$0();
            }
        }
    }
}

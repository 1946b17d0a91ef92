/*
 * Funnels click handling for many unrelated views through one OnClickListener, covering paywall,
 * post, preview, settings and shared design code. The target is stored as Object and cast
 * according to the kind, so the kind and the target's type must agree at construction. If they do
 * not, the first click throws ClassCastException. Almost every branch passes the target and the
 * clicked view to a static handler.
 */
package uk.co.valroro.feature.paywall.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import uk.co.valroro.feature.post.databinding.WidgetWallBinding;
import uk.co.valroro.feature.post.ui.adapter.HottestLatestButtonAdapter;
import uk.co.valroro.feature.post.ui.adapter.SchedulePostsButtonAdapter;
import uk.co.valroro.feature.post.ui.common.MessagePipeHandlerObserver;
import uk.co.valroro.feature.post.ui.groupfeed.GroupFeedFragment;
import uk.co.valroro.feature.post.ui.home.HomeFragment;
import uk.co.valroro.feature.post.ui.home.adapter.HomeEventAdapter;
import uk.co.valroro.feature.post.ui.home.adapter.HomeGroupAdapter;
import uk.co.valroro.feature.post.ui.home.adapter.HomePostAdapter;
import uk.co.valroro.feature.post.ui.immersive.ImageViewHolder;
import uk.co.valroro.feature.post.ui.immersive.PostElementHeaderHolder;
import uk.co.valroro.feature.post.ui.immersive.WallPagerImmersiveFragment;
import uk.co.valroro.feature.post.ui.wallfeed.WallFeedFragment;
import uk.co.valroro.feature.post.ui.widgets.account.BadgesSectionWidget;
import uk.co.valroro.feature.post.ui.widgets.account.CustomFieldsWidget;
import uk.co.valroro.feature.post.ui.widgets.media.MediaWidget;
import uk.co.valroro.feature.post.ui.widgets.wall.PostMediaAdapter;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidget;
import uk.co.valroro.feature.preview.ui.LinkPreviewCard;
import uk.co.valroro.feature.settings.ui.name.ChangeNameDialogFragment;
import uk.co.valroro.lib.design.input.MessageInputWidget;
import uk.co.valroro.lib.design.member.MembersGroupView;
import uk.co.valroro.lib.dialog.TextItemAdapter;

public final class ViewClickListener implements View.OnClickListener {
  public final int kind;

  /**
   * Typed as Object because its real type depends on the kind: a view holder, fragment, widget,
   * adapter, snackbar or view binding, as the switch shows.
   */
  public final Object target;

  public ViewClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View arg) {
    // Kinds 0 and 1 belong to the paywall, 2 to 20 to post screens, holders and widgets, and 21 to
    // the link preview card. Kind 22 is the name-change dialog, and 23 and 24 are shared design
    // widgets. Any value outside 0 to 24 reaches the text item adapter branch.
    switch (kind) {
      case 0:
      PlanListItemAdapter.ViewHolder.onItemClick((PlanListItemAdapter.ViewHolder) (target), arg);
      return;
      case 1:
      SingleTierPaywallContainer.onButtonClick((SingleTierPaywallContainer) (target), arg);
      return;
      case 2:
      HottestLatestButtonAdapter.onButtonClick((HottestLatestButtonAdapter) (target), arg);
      return;
      case 3:
      SchedulePostsButtonAdapter.onButtonClick((SchedulePostsButtonAdapter) (target), arg);
      return;
      case 4:
      // Here the target is the Snackbar itself rather than a screen, so the action handler
      // receives the snackbar whose action was tapped.
      MessagePipeHandlerObserver.onSnackbarAction((Snackbar) (target), arg);
      return;
      case 5:
      GroupFeedFragment.onViewClick((GroupFeedFragment) (target), arg);
      return;
      case 6:
      HomeFragment.onViewClick((HomeFragment) (target), arg);
      return;
      case 7:
      HomeEventAdapter.ViewHolder.onItemClick((HomeEventAdapter.ViewHolder) (target), arg);
      return;
      case 8:
      HomeGroupAdapter.ViewHolder.onItemClick((HomeGroupAdapter.ViewHolder) (target), arg);
      return;
      case 9:
      HomePostAdapter.ViewHolder.onItemClick((HomePostAdapter.ViewHolder) (target), arg);
      return;
      case 10:
      ImageViewHolder.onImageClick((ImageViewHolder) (target), arg);
      return;
      case 11:
      PostElementHeaderHolder.onHeaderClick((PostElementHeaderHolder) (target), arg);
      return;
      case 12:
      WallPagerImmersiveFragment.onViewClick((WallPagerImmersiveFragment) (target), arg);
      return;
      case 13:
      WallFeedFragment.onViewClick((WallFeedFragment) (target), arg);
      return;
      case 14:
      BadgesSectionWidget.onViewClick((BadgesSectionWidget) (target), arg);
      return;
      case 15:
      BadgesSectionWidget.BadgeAdapter.ViewHolder.onItemClick((BadgesSectionWidget.BadgeAdapter.ViewHolder) (target), arg);
      return;
      case 16:
      CustomFieldsWidget.CustomFieldsAdapter.ViewHolder.onItemClick((CustomFieldsWidget.CustomFieldsAdapter.ViewHolder) (target), arg);
      return;
      case 17:
      CustomFieldsWidget.SocialIconsAdapter.ViewHolder.onItemClick((CustomFieldsWidget.SocialIconsAdapter.ViewHolder) (target), arg);
      return;
      case 18:
      MediaWidget.onMediaClick((MediaWidget) (target), arg);
      return;
      case 19:
      PostMediaAdapter.ViewHolder.onItemClick((PostMediaAdapter.ViewHolder) (target), arg);
      return;
      case 20:
      // The target is a view-binding object, not a widget instance, so whoever builds this
      // listener for kind 20 must pass the WidgetWallBinding.
      WallWidget.onWallViewClick((WidgetWallBinding) (target), arg);
      return;
      case 21:
      LinkPreviewCard.onCardClick((LinkPreviewCard) (target), arg);
      return;
      // This is the only branch that ignores the clicked view: it simply dismisses the dialog
      // fragment held as the target.
      case 22:
      ((ChangeNameDialogFragment) (target)).dismiss();
      return;
      case 23:
      MessageInputWidget.onViewClick((MessageInputWidget) (target), arg);
      return;
      case 24:
      MembersGroupView.onViewClick((MembersGroupView) (target), arg);
      return;
      // Reached by every value not listed above, so a mistyped kind ends up casting the target to
      // TextItemAdapter.ViewHolder.
      default:
      TextItemAdapter.ViewHolder.onItemClick((TextItemAdapter.ViewHolder) (target), arg);
      return;
    }
  }
}

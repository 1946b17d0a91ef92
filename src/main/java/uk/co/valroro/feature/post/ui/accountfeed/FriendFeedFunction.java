/*
 * Turns one-argument Kotlin callbacks into calls on FriendFeedFragment's static handlers. These
 * cover dialog dismiss and cancel, menu items, friend and header updates, custom fields, badges,
 * feed load state, and string-keyed navigation requests. The id selects one handler, and invoke
 * casts the argument to the type that handler takes.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import android.content.DialogInterface;

import androidx.paging.CombinedLoadStates;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Friend;
import uk.co.valroro.feature.post.ui.widgets.account.WidgetCustomField;
import uk.co.valroro.lib.design.popup.ThemedPopupMenu;

public final class FriendFeedFunction implements Function1 {
  // Selects which fragment callback invoke() forwards to.
  public final int id;
  public final FriendFeedFragment fragment;

  public FriendFeedFunction(FriendFeedFragment friendFeedFragment, int i) {
    this.id = i;
    this.fragment = friendFeedFragment;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.id) {
      case 0:
        // Ids 0 and 5 both take a DialogInterface, but route to the dismiss and cancel handlers
        // respectively.
        return FriendFeedFragment.onDialogDismissed(this.fragment, (DialogInterface) obj);
      case 1:
        return FriendFeedFragment.onOpenMembersDirectoryRequested(this.fragment, (String) obj);
      case 2:
        return FriendFeedFragment.onMenuItemClicked(this.fragment, (ThemedPopupMenu.Item) obj);
      case 3:
        return FriendFeedFragment.onFriendLoaded(this.fragment, (Friend) obj);
      case 4:
        return FriendFeedFragment.onHeaderChanged(this.fragment, (FriendFeedViewModel.Header) obj);
      case 5:
        return FriendFeedFragment.onDialogCancel(this.fragment, (DialogInterface) obj);
      case 6:
        return FriendFeedFragment.onCustomFieldsChanged(this.fragment, (WidgetCustomField.Data) obj);
      case 7:
        return FriendFeedFragment.onShowBadge(this.fragment, (FriendFeedViewModel.OnShowBadge) obj);
      case 8:
        return FriendFeedFragment.onBadgesChanged(this.fragment, (List) obj);
      case 9:
        return FriendFeedFragment.onFeedLoadStateChanged(this.fragment, (CombinedLoadStates) obj);
      // Ids above 9 treat the argument as a string and request the post feed view. Ids 1 and 10
      // both take strings but reach different handlers.
      default:
        return FriendFeedFragment.onPostFeedViewRequested(this.fragment, (String) obj);
    }
  }
}

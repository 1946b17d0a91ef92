/*
 * Function1 for popup menu items that carries the adapter, the presenter, a menu item and a
 * context. The constructor used fixes caseIndex, so callers never pass it: the overload starting
 * with the adapter sets 1, and the one starting with the item sets 0.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.design.popup.ThemedPopupMenu;

public final class GroupFeedPopupAction implements Function1 {
   public final int caseIndex;
   public final GroupFeedHeaderAdapter adapter;
   public final GroupFeedPresenter presenter;
   public final ThemedPopupMenu.Item item;
   public final Context context;

   public GroupFeedPopupAction(GroupFeedHeaderAdapter adapter, GroupFeedPresenter presenter, ThemedPopupMenu.Item item, Context context) {
      // Case 1 expects the invoke argument to be a GroupFeedHeaderAdapter.ViewHolder.
      this.caseIndex = 1;
      this.adapter = adapter;
      this.presenter = presenter;
      this.item = item;
      this.context = context;
   }

   public GroupFeedPopupAction(ThemedPopupMenu.Item item, GroupFeedPresenter presenter, Context context, GroupFeedHeaderAdapter adapter) {
      // Case 0 expects a View instead. Both constructors take the same four types, so only their
      // order tells them apart, and swapping arguments at a call site changes the case without a
      // compile error.
      this.caseIndex = 0;
      this.item = item;
      this.presenter = presenter;
      this.context = context;
      this.adapter = adapter;
   }

   @Override
   public final Object invoke(Object p1) {
      int index = this.caseIndex;
      GroupFeedPresenter presenter = this.presenter;
      Context context = this.context;
      Object result;
      switch (index) {
         case 0:
            result = GroupFeedPresenter.updatePopUpMenuItems$lambda$40(this.item, presenter, context, this.adapter, (View)p1);
            break;
         default:
            result = GroupFeedPresenter.updatePopUpMenuItems$lambda$41(this.adapter, presenter, this.item, context, (GroupFeedHeaderAdapter.ViewHolder)p1);
      }

      return result;
   }
}

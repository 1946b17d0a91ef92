/*
 * Function1 used while building a popup menu, holding the context, the adapter and the presenter.
 * The constructor chosen sets caseIndex: context first means 1 and presenter first means 0. Case 0
 * treats its argument as a ThemedPopupMenu.Item, and case 1 treats it as a MessageDialogBuilder.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.design.popup.ThemedPopupMenu;
import uk.co.valroro.lib.dialog.MessageDialogBuilder;

public final class GroupFeedPopupDialogAction implements Function1 {
   public final int caseIndex;
   public final Context context;
   public final GroupFeedHeaderAdapter adapter;
   public final GroupFeedPresenter presenter;

   public GroupFeedPopupDialogAction(Context context, GroupFeedHeaderAdapter adapter, GroupFeedPresenter presenter) {
      this.caseIndex = 1;
      this.context = context;
      this.adapter = adapter;
      this.presenter = presenter;
   }

   /**
    * Both constructors take the same three types. Reordering arguments at a call site therefore
    * switches which helper runs without a compile error, and a mismatched argument then throws at
    * the cast.
    */
   public GroupFeedPopupDialogAction(GroupFeedPresenter presenter, Context context, GroupFeedHeaderAdapter adapter) {
      this.caseIndex = 0;
      this.presenter = presenter;
      this.context = context;
      this.adapter = adapter;
   }

   @Override
   public final Object invoke(Object p1) {
      int index = this.caseIndex;
      Object result;
      switch (index) {
         case 0:
            result = GroupFeedPresenter.onPopupMenuCreated$lambda$8(this.adapter, this.presenter, (ThemedPopupMenu.Item)p1, this.context);
            break;
         default:
            result = GroupFeedPresenter.onPopupMenuCreated$lambda$9(this.context, this.adapter, this.presenter, (MessageDialogBuilder)p1);
      }

      return result;
   }
}

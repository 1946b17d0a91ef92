/*
 * Function1 holding the adapter and the presenter, whose caseIndex comes from constructor
 * parameter order: adapter first gives 1, presenter first gives 0. Case 0 passes a kotlin Result
 * to handleResult$lambda$8, and case 1 passes a DialogInterface to the leave group dialog helper.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import android.content.DialogInterface;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class GroupFeedDialogAction implements Function1 {
   public final int caseIndex;
   public final GroupFeedHeaderAdapter adapter;
   public final GroupFeedPresenter presenter;

   public GroupFeedDialogAction(GroupFeedHeaderAdapter adapter, GroupFeedPresenter presenter) {
      this.caseIndex = 1;
      this.adapter = adapter;
      this.presenter = presenter;
   }

   public GroupFeedDialogAction(GroupFeedPresenter presenter, GroupFeedHeaderAdapter adapter) {
      this.caseIndex = 0;
      this.presenter = presenter;
      this.adapter = adapter;
   }

   @Override
   public final Object invoke(Object p1) {
      int index = this.caseIndex;
      Object result;
      switch (index) {
         case 0:
            // The order of arguments to each helper follows that helper's own signature, not the
            // constructor that was used.
            result = GroupFeedPresenter.handleResult$lambda$8(this.presenter, this.adapter, (Result)p1);
            break;
         default:
            result = GroupFeedPresenter.launchLeaveGroupDialog$lambda$23$lambda$22(this.adapter, this.presenter, (DialogInterface)p1);
      }

      return result;
   }
}

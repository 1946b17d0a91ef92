/*
 * Zero-argument callback holding both the header adapter and the presenter. Index 0 calls
 * loadGroupHeader and any other index calls refreshGroupHeader, and both get the same pair.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import kotlin.jvm.functions.Function0;

public final class GroupFeedHeaderPresenterAction implements Function0 {
   public final int caseIndex;
   public final GroupFeedHeaderAdapter adapter;
   public final GroupFeedPresenter presenter;

   public GroupFeedHeaderPresenterAction(GroupFeedHeaderAdapter adapter, GroupFeedPresenter presenter, int caseIndex) {
      this.caseIndex = caseIndex;
      this.adapter = adapter;
      this.presenter = presenter;
   }

   @Override
   public final Object invoke() {
      int index = this.caseIndex;
      Object result;
      switch (index) {
         case 0:
            // The helpers take the adapter before the presenter, which is the reverse of the
            // constructor's order.
            result = GroupFeedPresenter.loadGroupHeader(this.adapter, this.presenter);
            break;
         default:
            result = GroupFeedPresenter.refreshGroupHeader(this.adapter, this.presenter);
      }

      return result;
   }
}

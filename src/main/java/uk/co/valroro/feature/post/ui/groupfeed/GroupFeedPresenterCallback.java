/*
 * Zero-argument callback for the presenter. Index 0 calls onRetryClicked and every other index
 * calls onRefreshRequested. Each receives the captured presenter, and its result is returned
 * unchanged.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import kotlin.jvm.functions.Function0;

public final class GroupFeedPresenterCallback implements Function0 {
   public final int caseIndex;
   public final GroupFeedPresenter presenter;

   public GroupFeedPresenterCallback(GroupFeedPresenter presenter, int caseIndex) {
      this.caseIndex = caseIndex;
      this.presenter = presenter;
   }

   @Override
   public final Object invoke() {
      int index = this.caseIndex;
      GroupFeedPresenter presenter = this.presenter;
      Object result;
      switch (index) {
         case 0:
            result = GroupFeedPresenter.onRetryClicked(presenter);
            break;
         default:
            result = GroupFeedPresenter.onRefreshRequested(presenter);
      }

      return result;
   }
}

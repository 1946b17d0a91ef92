/*
 * Zero-argument callback bound to one header ViewHolder. caseIndex picks which of two bind helpers
 * runs with that holder, and that helper's result is returned as it is.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import kotlin.jvm.functions.Function0;

public final class GroupFeedHolderAction implements Function0 {
   public final int caseIndex;
   public final GroupFeedHeaderAdapter.ViewHolder holder;

   public GroupFeedHolderAction(GroupFeedHeaderAdapter.ViewHolder holder, int caseIndex) {
      this.caseIndex = caseIndex;
      this.holder = holder;
   }

   @Override
   public final Object invoke() {
      int index = this.caseIndex;
      GroupFeedHeaderAdapter.ViewHolder holder = this.holder;
      Object result;
      switch (index) {
         // Only 0 is matched, so every other index, not just 1, runs bind$lambda$13$lambda$9.
         case 0:
            result = GroupFeedHeaderAdapter.ViewHolder.bind$lambda$13$lambda$10(holder);
            break;
         default:
            result = GroupFeedHeaderAdapter.ViewHolder.bind$lambda$13$lambda$9(holder);
      }

      return result;
   }
}

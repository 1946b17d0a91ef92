/*
 * Click listener bound to one header ViewHolder that forwards the holder and the clicked view to
 * one of three bind helpers chosen by caseIndex.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import android.view.View;

public final class HolderClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final GroupFeedHeaderAdapter.ViewHolder holder;

    public HolderClickListener(GroupFeedHeaderAdapter.ViewHolder holder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = holder;
    }

    @Override
    public final void onClick(View p1) {
        int index = this.caseIndex;
        GroupFeedHeaderAdapter.ViewHolder holder = this.holder;
        // Returns nothing. 0 and 1 each have their own helper, and any other index runs
        // bind$lambda$13$lambda$5.
        switch (index) {
         case 0:
            GroupFeedHeaderAdapter.ViewHolder.bind$lambda$13$lambda$7(holder, p1);
            break;
         case 1:
            GroupFeedHeaderAdapter.ViewHolder.bind$lambda$13$lambda$3(holder, p1);
            break;
         default:
            GroupFeedHeaderAdapter.ViewHolder.bind$lambda$13$lambda$5(holder, p1);
      }

   }
}

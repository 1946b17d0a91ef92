/*
 * Routes clicks on a member-request row to the view holder's accept, decline or item handler,
 * passing on the stored Function2 and the clicked view.
 */
package uk.co.valroro.feature.member.ui.list;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class RequestClickListener implements View.OnClickListener {
    // Selects which view-holder click handler this instance forwards to
    public final int variant;
    public final MemberListRequestViewHolder viewHolder;
    public final Function2 function;

    public RequestClickListener(MemberListRequestViewHolder memberListRequestViewHolder, Function2 function2, int n) {
        this.variant = n;
        this.viewHolder = memberListRequestViewHolder;
        this.function = function2;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls onAcceptClicked and 1 falls through to onDeclineClicked. Any other value, such
        // as 2, calls onItemClicked. Each branch returns, so exactly one handler runs per click.
        switch (this.variant) {
            default: {
                MemberListRequestViewHolder.onItemClicked(this.viewHolder, this.function, view);
                return;
            }
            case 0: {
                MemberListRequestViewHolder.onAcceptClicked(this.viewHolder, this.function, view);
                return;
            }
            case 1: 
        }
        MemberListRequestViewHolder.onDeclineClicked(this.viewHolder, this.function, view);
    }
}

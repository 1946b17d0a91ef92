/*
 * Returns one view of a member-request row on demand. Each instance calls a single
 * MemberListRequestViewHolder finder chosen by variant and returns its result, so one Function0
 * class serves all seven lookups.
 */
package uk.co.valroro.feature.member.ui.list;

import kotlin.jvm.functions.Function0;

public final class MemberListRequestFunction implements Function0 {
    // Selects which view-holder callback this instance forwards to
    public final int variant;
    /**
     * Passed to every static finder; the function keeps no other state.
     */
    public final MemberListRequestViewHolder viewHolder;

    public MemberListRequestFunction(MemberListRequestViewHolder memberListRequestViewHolder, int n) {
        this.variant = n;
        this.viewHolder = memberListRequestViewHolder;
    }

    @Override
    public final Object invoke() {
        int n = this.variant;
        MemberListRequestViewHolder memberListRequestViewHolder = this.viewHolder;
        // 0 avatar, 1 name, 2 details, 3 accept button and 4 decline button. 5 falls through to
        // findContainerView after the switch, and any other value, such as 6, goes to
        // findMenuButton.
        switch (n) {
            default: {
                return MemberListRequestViewHolder.findMenuButton(memberListRequestViewHolder);
            }
            case 0: {
                return MemberListRequestViewHolder.findAvatarView(memberListRequestViewHolder);
            }
            case 1: {
                return MemberListRequestViewHolder.findNameView(memberListRequestViewHolder);
            }
            case 2: {
                return MemberListRequestViewHolder.findDetailsView(memberListRequestViewHolder);
            }
            case 3: {
                return MemberListRequestViewHolder.findAcceptButton(memberListRequestViewHolder);
            }
            case 4: {
                return MemberListRequestViewHolder.findDeclineButton(memberListRequestViewHolder);
            }
            case 5: 
        }
        return MemberListRequestViewHolder.findContainerView(memberListRequestViewHolder);
    }
}

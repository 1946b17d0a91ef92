/*
 * Adapts a friends-list result into one of three GroupInfoViewModel callbacks, passing along the
 * group name captured at construction; the variant chooses which callback runs on each call.
 */
package uk.co.valroro.feature.member.ui.groupInfo;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.group.domain.FriendsWithTotalCount;

public final class GroupInfoState implements Function1 {
    // Selects which view-model callback this instance forwards to
    public final int variant;
    public final GroupInfoViewModel viewModel;
    public final String groupName;

    public GroupInfoState(GroupInfoViewModel groupInfoViewModel, String groupName, int n) {
        this.variant = n;
        this.viewModel = groupInfoViewModel;
        this.groupName = groupName;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.variant;
        // Throws ClassCastException if the argument is not a FriendsWithTotalCount.
        FriendsWithTotalCount friendsWithTotalCount = (FriendsWithTotalCount)object;
        // Variant 0 goes to onFriendsLoaded. Variant 1 falls through to onFriendsRefreshed after
        // the switch. Any other value, such as 2, goes to onMoreFriendsLoaded.
        switch (n) {
            default: {
                return GroupInfoViewModel.onMoreFriendsLoaded(this.viewModel, this.groupName, friendsWithTotalCount);
            }
            case 0: {
                return GroupInfoViewModel.onFriendsLoaded(this.viewModel, this.groupName, friendsWithTotalCount);
            }
            case 1: 
        }
        return GroupInfoViewModel.onFriendsRefreshed(this.viewModel, this.groupName, friendsWithTotalCount);
    }
}

/*
 * Lets one Function1 class stand in for six GroupInfoViewModel callbacks. Depending on the
 * variant, each call receives a member group, a group or a load error.
 */
package uk.co.valroro.feature.member.ui.groupInfo;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.group.domain.Group;

public final class GroupInfoActionFunction implements Function1 {
    // Selects which view-model callback this instance forwards to
    public final int variant;
    public final GroupInfoViewModel viewModel;

    public GroupInfoActionFunction(GroupInfoViewModel groupInfoViewModel, int n) {
        this.variant = n;
        this.viewModel = groupInfoViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.variant;
        GroupInfoViewModel groupInfoViewModel = this.viewModel;
        // Variants 0 to 2 cast the argument to MemberGroup, 3 to Group and 4 to Throwable. Any
        // other value, for example 5, leaves the switch and calls onGroupUpdated, so it must be
        // given a Group or the cast fails.
        switch (n) {
            case 0: {
                return GroupInfoViewModel.onMemberGroupLoaded(groupInfoViewModel, (MemberGroup)object);
            }
            case 1: {
                return GroupInfoViewModel.onMemberGroupUpdated(groupInfoViewModel, (MemberGroup)object);
            }
            case 2: {
                return GroupInfoViewModel.onMemberGroupReceived(groupInfoViewModel, (MemberGroup)object);
            }
            case 3: {
                return GroupInfoViewModel.onGroupLoaded(groupInfoViewModel, (Group)object);
            }
            case 4: {
                return GroupInfoViewModel.onGroupLoadFailed(groupInfoViewModel, (Throwable)object);
            }
        }
        return GroupInfoViewModel.onGroupUpdated(groupInfoViewModel, (Group)object);
    }
}

/*
 * Lets one Function0 class stand in for twelve no-argument callbacks of PostCommandViewModel,
 * returning whatever the chosen handler returns.
 */
package uk.co.valroro.feature.post.ui.command;

import kotlin.jvm.functions.Function0;

// Forwards a no-argument callback to one of the view model's handlers, chosen by action.
public final class PostCommandSupplier implements Function0 {
    public final int action;
    public final PostCommandViewModel viewModel;

    public PostCommandSupplier(PostCommandViewModel viewModel, int action) {
        this.action = action;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        PostCommandViewModel viewModel = this.viewModel;
        // Paired handlers sit on adjacent actions: 1 and 2 are pin and unpin, 4 and 5 hide and
        // unhide, 6 and 7 block and unblock, 8 and 9 mute and unmute, and 10 and 11 follow and
        // unfollow.
        switch (action) {
            case 0:
                return PostCommandViewModel.onDeleteCompleted(viewModel);
            case 1:
                return PostCommandViewModel.onPinCompleted(viewModel);
            case 2:
                return PostCommandViewModel.onUnpinCompleted(viewModel);
            case 3:
                return PostCommandViewModel.onReportCompleted(viewModel);
            case 4:
                return PostCommandViewModel.onHideCompleted(viewModel);
            case 5:
                return PostCommandViewModel.onUnhideCompleted(viewModel);
            case 6:
                return PostCommandViewModel.onBlockCompleted(viewModel);
            case 7:
                return PostCommandViewModel.onUnblockCompleted(viewModel);
            case 8:
                return PostCommandViewModel.onMuteCompleted(viewModel);
            case 9:
                return PostCommandViewModel.onUnmuteCompleted(viewModel);
            case 10:
                return PostCommandViewModel.onFollowCompleted(viewModel);
            // Action 11 reaches onUnfollowCompleted, and so does any value outside 0 to 10, such
            // as 12 or -1.
            default:
                return PostCommandViewModel.onUnfollowCompleted(viewModel);
        }
    }
}

/*
 * Supplies one of six state sources from FriendFeedViewModel, chosen by id: friends, header,
 * friend state, follow state, message state, and view state for any id outside 0 to 4. The getter
 * runs on every invoke, so each call reads whatever the view model returns at that moment.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import kotlin.jvm.functions.Function0;

public final class FriendFeedViewModelSupplier implements Function0 {
  // Selects which view model callback invoke() forwards to.
  public final int id;
  public final FriendFeedViewModel viewModel;

  public FriendFeedViewModelSupplier(FriendFeedViewModel friendFeedViewModel, int i) {
    this.id = i;
    this.viewModel = friendFeedViewModel;
  }

  @Override
  public final Object invoke() {
    switch (this.id) {
      case 0:
        return FriendFeedViewModel.getFriendsLiveData(this.viewModel);
      case 1:
        return FriendFeedViewModel.getHeaderLiveData(this.viewModel);
      case 2:
        return FriendFeedViewModel.getFriendState(this.viewModel);
      case 3:
        return FriendFeedViewModel.getFollowState(this.viewModel);
      case 4:
        return FriendFeedViewModel.getMessageState(this.viewModel);
      default:
        return FriendFeedViewModel.getViewState(this.viewModel);
    }
  }
}

/*
 * Adapts one-argument Kotlin callbacks to static handlers on FriendFeedViewModel. The handlers
 * cover friend request actions, conversations, friend loading, headers, follow state and badges.
 * Each instance holds one view model and an id. invoke casts the argument to the type of the
 * chosen case and returns the handler's result.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.BadgesResponse;
import uk.co.valroro.feature.account.domain.Friend;
import uk.co.valroro.feature.message.data.Conversation;

public final class FriendFeedViewModelFunction implements Function1 {
  // Selects which view model callback invoke() forwards to.
  public final int id;
  public final FriendFeedViewModel viewModel;

  public FriendFeedViewModelFunction(FriendFeedViewModel friendFeedViewModel, int i) {
    this.id = i;
    this.viewModel = friendFeedViewModel;
  }

  @Override
  public final Object invoke(Object obj) {
    // Ids 0 to 17 are listed. The Friend cases (0, 2, 7, 9, 15) and Conversation cases (3, 14) act
    // on a value. The Throwable cases (1, 4, 5, 6, 8, 10, 11, 12, 13, 16, 17) handle failures.
    switch (this.id) {
      case 0:
        return FriendFeedViewModel.acceptFriend(this.viewModel, (Friend) obj);
      case 1:
        return FriendFeedViewModel.handleAcceptError(this.viewModel, (Throwable) obj);
      case 2:
        return FriendFeedViewModel.ignoreFriend(this.viewModel, (Friend) obj);
      case 3:
        return FriendFeedViewModel.openConversation(this.viewModel, (Conversation) obj);
      case 4:
        return FriendFeedViewModel.handleOpenConversationError(this.viewModel, (Throwable) obj);
      case 5:
        return FriendFeedViewModel.handleIgnoreError(this.viewModel, (Throwable) obj);
      case 6:
        return FriendFeedViewModel.handleCancelError(this.viewModel, (Throwable) obj);
      case 7:
        return FriendFeedViewModel.cancelFriendRequest(this.viewModel, (Friend) obj);
      case 8:
        return FriendFeedViewModel.handleCancelRequestError(this.viewModel, (Throwable) obj);
      case 9:
        return FriendFeedViewModel.sendFriendRequest(this.viewModel, (Friend) obj);
      case 10:
        return FriendFeedViewModel.handleSendRequestError(this.viewModel, (Throwable) obj);
      case 11:
        return FriendFeedViewModel.handleStartChatError(this.viewModel, (Throwable) obj);
      case 12:
        return FriendFeedViewModel.handleMessageError(this.viewModel, (Throwable) obj);
      case 13:
        return FriendFeedViewModel.handleHeaderError(this.viewModel, (Throwable) obj);
      case 14:
        return FriendFeedViewModel.startConversation(this.viewModel, (Conversation) obj);
      case 15:
        return FriendFeedViewModel.loadFriend(this.viewModel, (Friend) obj);
      case 16:
        return FriendFeedViewModel.handleLoadFriendError(this.viewModel, (Throwable) obj);
      case 17:
        return FriendFeedViewModel.handleFollowError(this.viewModel, (Throwable) obj);
      // Any id above 17, or any negative id, reads the argument as a badges response.
      default:
        return FriendFeedViewModel.handleBadgesResponse(this.viewModel, (BadgesResponse) obj);
    }
  }
}

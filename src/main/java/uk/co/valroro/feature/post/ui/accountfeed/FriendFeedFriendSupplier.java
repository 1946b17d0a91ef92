/*
 * Captures a Friend together with FriendFeedFragment so that a no-argument callback can later
 * start a chat with that friend. Id 0 calls the click handler, and any other id calls the request
 * handler.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.feature.account.domain.Friend;

public final class FriendFeedFriendSupplier implements Function0 {
  // Selects which fragment callback invoke() forwards to.
  public final int id;
  public final FriendFeedFragment fragment;
  public final Friend friend;

  public FriendFeedFriendSupplier(FriendFeedFragment friendFeedFragment, Friend friend, int i) {
    this.id = i;
    this.fragment = friendFeedFragment;
    this.friend = friend;
  }

  @Override
  public final Object invoke() {
    if (this.id != 0) {
      return FriendFeedFragment.onStartChatRequested(this.fragment, this.friend);
    }
    return FriendFeedFragment.onStartChatClicked(this.fragment, this.friend);
  }
}

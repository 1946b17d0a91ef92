/*
 * Routes view clicks on the friend screen to static FriendFeedFragment handlers. These accept,
 * ignore or cancel friend requests, start a chat, send a message or open a menu. Each listener is
 * fixed to one handler by its id, so many instances can share this one class.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import android.view.View;

public final class FriendFeedClickListener implements View.OnClickListener {
  // Selects which fragment callback onClick() forwards to.
  public final int id;
  public final FriendFeedFragment fragment;

  public FriendFeedClickListener(FriendFeedFragment friendFeedFragment, int i) {
    this.id = i;
    this.fragment = friendFeedFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.id) {
      case 0:
        FriendFeedFragment.onAcceptRequestButton(this.fragment, view);
        return;
      case 1:
        FriendFeedFragment.onStartChatButtonClick(this.fragment, view);
        return;
      case 2:
        FriendFeedFragment.onCancelRequestClicked(this.fragment, view);
        return;
      case 3:
        FriendFeedFragment.onIgnoreRequestButton(this.fragment, view);
        return;
      case 4:
        FriendFeedFragment.onMessageButtonClick(this.fragment, view);
        return;
      // Ids outside 0 to 4, including negative ones, open the menu.
      default:
        FriendFeedFragment.onMenuClicked(this.fragment, view);
        return;
    }
  }
}

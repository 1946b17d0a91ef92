/*
 * Exposes two FriendFeedFragment actions as no-argument Kotlin functions. Id 0 refreshes the
 * paging adapter, and any other id opens the friend list.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import kotlin.jvm.functions.Function0;

public final class FriendFeedSupplier implements Function0 {
  // Selects which fragment callback invoke() forwards to.
  public final int id;
  public final FriendFeedFragment fragment;

  public FriendFeedSupplier(FriendFeedFragment friendFeedFragment, int i) {
    this.id = i;
    this.fragment = friendFeedFragment;
  }

  @Override
  public final Object invoke() {
    if (this.id != 0) {
      return FriendFeedFragment.openFriendList(this.fragment);
    }
    return FriendFeedFragment.onRefreshPagingAdapter(this.fragment);
  }
}

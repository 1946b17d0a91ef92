/*
 * Routes view clicks to one of three static handlers on AccountFeedFragment, choosing the handler
 * by the id fixed at construction.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import android.view.View;

public final class AccountFeedClickListener implements View.OnClickListener {
  // Selects which fragment callback onClick() forwards to.
  public final int id;
  public final AccountFeedFragment fragment;

  public AccountFeedClickListener(AccountFeedFragment accountFeedFragment, int i) {
    this.id = i;
    this.fragment = accountFeedFragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    int i = this.id;
    if (i == 0) {
      AccountFeedFragment.onAvatarEditClicked(this.fragment, view);
    } else if (i != 1) {
      AccountFeedFragment.onFloatingButtonClick(this.fragment, view);
    } else {
      AccountFeedFragment.onSeeAllClicked(this.fragment, view);
    }
  }
}

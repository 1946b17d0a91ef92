/*
 * Forwards menu item clicks to AccountFeedFragment, using the secondary handler for id 0 and the
 * primary handler for any other id.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import android.view.MenuItem;

public final class AccountFeedMenuItemListener implements MenuItem.OnMenuItemClickListener {
  // Selects which fragment callback onMenuItemClick() forwards to.
  public final int id;
  public final AccountFeedFragment fragment;

  public AccountFeedMenuItemListener(AccountFeedFragment accountFeedFragment, int i) {
    this.id = i;
    this.fragment = accountFeedFragment;
  }

  @Override // android.view.MenuItem.OnMenuItemClickListener
  public final boolean onMenuItemClick(MenuItem menuItem) {
    int i = this.id;
    if (i == 0) {
      return AccountFeedFragment.onSecondaryMenuItem(this.fragment, menuItem);
    }
    return AccountFeedFragment.onPrimaryMenuItem(this.fragment, menuItem);
  }
}

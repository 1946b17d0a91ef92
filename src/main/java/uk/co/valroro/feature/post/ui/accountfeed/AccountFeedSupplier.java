/*
 * Wraps four no-argument actions on AccountFeedFragment as Kotlin functions selected by id:
 * profile click, retry, refresh and paging retry.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import kotlin.jvm.functions.Function0;

public final class AccountFeedSupplier implements Function0 {
  // Selects which fragment callback invoke() forwards to.
  public final int id;
  public final AccountFeedFragment fragment;

  public AccountFeedSupplier(AccountFeedFragment accountFeedFragment, int i) {
    this.id = i;
    this.fragment = accountFeedFragment;
  }

  @Override
  public final Object invoke() {
    int i = this.id;
    if (i == 0) {
      return AccountFeedFragment.onProfileClicked(this.fragment);
    }
    if (i == 1) {
      return AccountFeedFragment.onRetryClick(this.fragment);
    }
    // Id 2 goes to paging retry. Ids 0 and 1 are handled above, and any other id requests a
    // refresh.
    if (i != 2) {
      return AccountFeedFragment.onRefreshRequested(this.fragment);
    }
    return AccountFeedFragment.onPagingRetry(this.fragment);
  }
}

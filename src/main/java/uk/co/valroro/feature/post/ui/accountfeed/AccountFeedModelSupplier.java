/*
 * Supplies one of three LiveData sources from AccountFeedViewModel, chosen by id. The getter is
 * called on every invoke rather than once at construction.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import kotlin.jvm.functions.Function0;

public final class AccountFeedModelSupplier implements Function0 {
  // Selects which view model callback invoke() forwards to.
  public final int id;
  public final AccountFeedViewModel viewModel;

  public AccountFeedModelSupplier(AccountFeedViewModel accountFeedViewModel, int i) {
    this.id = i;
    this.viewModel = accountFeedViewModel;
  }

  @Override
  public final Object invoke() {
    int i = this.id;
    if (i == 0) {
      return AccountFeedViewModel.getPostsLiveData(this.viewModel);
    }
    // Id 1 gives the badges source, id 0 the posts source, and any other id the account source.
    if (i != 1) {
      return AccountFeedViewModel.getAccountLiveData(this.viewModel);
    }
    return AccountFeedViewModel.getBadgesLiveData(this.viewModel);
  }
}

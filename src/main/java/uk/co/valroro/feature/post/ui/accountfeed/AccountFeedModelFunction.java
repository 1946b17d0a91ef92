/*
 * Adapts one-argument Kotlin callbacks to static handlers on AccountFeedViewModel. These cover
 * badges, upload status, post lists, account results, their errors and Rx disposables. Each
 * instance is bound to one view model and to one handler by its id.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import io.reactivex.disposables.Disposable;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.account.domain.BadgesResponse;
import uk.co.valroro.feature.upload.domain.UploadFileStatus;

public final class AccountFeedModelFunction implements Function1 {
  // Selects which view model callback invoke() forwards to.
  public final int id;
  public final AccountFeedViewModel viewModel;

  public AccountFeedModelFunction(AccountFeedViewModel accountFeedViewModel, int i) {
    this.id = i;
    this.viewModel = accountFeedViewModel;
  }

  @Override
  public final Object invoke(Object obj) {
    // Cases 3, 6 and 8 take a Throwable, so instances with those ids suit error callbacks. Ids 0
    // to 8 are listed, and any other id reads the argument as an account for loading posts.
    switch (this.id) {
      case 0:
        return AccountFeedViewModel.onBadgesLoaded(this.viewModel, (BadgesResponse) obj);
      case 1:
        // Case 1 receives the Disposable of a subscription and hands it to the view model.
        return AccountFeedViewModel.trackDisposable(this.viewModel, (Disposable) obj);
      case 2:
        return AccountFeedViewModel.onUploadStatus(this.viewModel, (UploadFileStatus) obj);
      case 3:
        return AccountFeedViewModel.handleLoadError(this.viewModel, (Throwable) obj);
      case 4:
        return AccountFeedViewModel.onPostsChanged(this.viewModel, (List) obj);
      case 5:
        return AccountFeedViewModel.onBadgesList(this.viewModel, (List) obj);
      case 6:
        return AccountFeedViewModel.handleAccountError(this.viewModel, (Throwable) obj);
      case 7:
        return AccountFeedViewModel.handleAccountLoaded(this.viewModel, (Account) obj);
      case 8:
        return AccountFeedViewModel.handleFilterError(this.viewModel, (Throwable) obj);
      default:
        return AccountFeedViewModel.handleAccountForPosts(this.viewModel, (Account) obj);
    }
  }
}

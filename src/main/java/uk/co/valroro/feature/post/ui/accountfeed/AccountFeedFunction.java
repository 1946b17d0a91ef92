/*
 * Bridges one-argument Kotlin callbacks to static handlers on AccountFeedFragment. The handlers
 * cover file selection, image upload, account and badge updates, profile visibility, custom
 * fields, in-app refreshes and paging load states. The id set at construction selects one case.
 * invoke casts the argument to that case's type and returns whatever the handler returns.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import androidx.documentfile.provider.DocumentFile;
import androidx.paging.CombinedLoadStates;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;
import uk.co.valroro.feature.post.ui.wallfeed.InAppEventViewModel;
import uk.co.valroro.feature.post.ui.widgets.account.WidgetCustomField;
import uk.co.valroro.lib.pageelement.PageElement;

public final class AccountFeedFunction implements Function1 {
  // Selects which fragment callback invoke() forwards to.
  public final int id;
  public final AccountFeedFragment fragment;

  public AccountFeedFunction(AccountFeedFragment accountFeedFragment, int i) {
    this.id = i;
    this.fragment = accountFeedFragment;
  }

  @Override
  public final Object invoke(Object obj) {
    // Ids 0 through 8 each map to one handler. Every other id, such as 9 or -1, is treated as a
    // paging load-state update, so an argument of another type fails with ClassCastException.
    switch (this.id) {
      case 0:
        return AccountFeedFragment.onFileSelected(this.fragment, (DocumentFile) obj);
      case 1:
        return AccountFeedFragment.onImageUpload(this.fragment, (AccountFeedViewModel.OnImageUpload) obj);
      case 2:
        return AccountFeedFragment.onAccountLoaded(this.fragment, (Account) obj);
      case 3:
        return AccountFeedFragment.onKeyClicked(this.fragment, (PageElement.Key) obj);
      case 4:
        return AccountFeedFragment.onShowBadge(this.fragment, (AccountFeedViewModel.OnShowBadge) obj);
      case 5:
        // The list is passed on as a raw List, so its element type depends entirely on the caller.
        return AccountFeedFragment.onBadgesChanged(this.fragment, (List) obj);
      case 6:
        return AccountFeedFragment.onEditProfileVisibility(this.fragment, (Boolean) obj);
      case 7:
        return AccountFeedFragment.onCustomFieldsChanged(this.fragment, (WidgetCustomField.Data) obj);
      case 8:
        return AccountFeedFragment.onInAppRefreshed(this.fragment, (InAppEventViewModel.OnRefresh) obj);
      default:
        return AccountFeedFragment.onLoadStateChanged(this.fragment, (CombinedLoadStates) obj);
    }
  }
}

/*
 * Binds AccountFeedFragment and a PageElementPagingAdapter to one-argument callbacks. The
 * callbacks build a concatenated adapter, handle bookmark results, and react to bookmark load
 * states and paging data. Both fields are set at construction and passed to the chosen static
 * handler on every invoke.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import androidx.paging.CombinedLoadStates;
import androidx.paging.PagingData;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.bookmark.ui.BookmarkViewModel;
import uk.co.valroro.lib.pageelement.PageElementPagingAdapter;
import uk.co.valroro.lib.pagination.LoadStateAdapterFactory;

public final class AccountFeedPagingFunction implements Function1 {
  // Selects which fragment callback invoke() forwards to.
  public final int id;
  public final AccountFeedFragment fragment;
  public final PageElementPagingAdapter adapter;

  public AccountFeedPagingFunction(AccountFeedFragment accountFeedFragment, PageElementPagingAdapter pageElementPagingAdapter, int i) {
    this.id = i;
    this.fragment = accountFeedFragment;
    this.adapter = pageElementPagingAdapter;
  }

  /**
   * Sets the same fields as the other constructor but takes the parameters in swapped order. The
   * two overloads differ only in argument types and produce equivalent objects.
   */
  public AccountFeedPagingFunction(PageElementPagingAdapter pageElementPagingAdapter, AccountFeedFragment accountFeedFragment, int i) {
    this.id = i;
    this.adapter = pageElementPagingAdapter;
    this.fragment = accountFeedFragment;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.id) {
      case 0:
        // The order of fragment and adapter changes from case to case to match each handler's
        // signature. Ids above 2, and negative ids, take the paging data case.
        return AccountFeedFragment.buildConcatAdapter(this.fragment, this.adapter, (LoadStateAdapterFactory) obj);
      case 1:
        return AccountFeedFragment.onBookmarkResult(this.adapter, this.fragment, (BookmarkViewModel.OnBookmarkLoaded) obj);
      case 2:
        return AccountFeedFragment.onBookmarkLoadStateChanged(this.fragment, this.adapter, (CombinedLoadStates) obj);
      default:
        return AccountFeedFragment.onBookmarkPagingDataChanged(this.adapter, this.fragment, (PagingData) obj);
    }
  }
}

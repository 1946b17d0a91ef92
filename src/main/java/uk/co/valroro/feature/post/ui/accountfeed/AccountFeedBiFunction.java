/*
 * Adapts a two-argument Kotlin function to static callbacks on AccountFeedFragment, so one class
 * can serve as two different lambdas, chosen by the id given at construction.
 */
package uk.co.valroro.feature.post.ui.accountfeed;

import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.button.domain.ActionButton;
import uk.co.valroro.lib.design.popup.ThemedPopupMenu;
import uk.co.valroro.lib.pageelement.PageElement;

public final class AccountFeedBiFunction implements Function2 {
  // Selects which fragment callback invoke() forwards to.
  public final int id;
  public final AccountFeedFragment fragment;

  public AccountFeedBiFunction(AccountFeedFragment accountFeedFragment, int i) {
    this.id = i;
    this.fragment = accountFeedFragment;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.id) {
      case 0:
        return AccountFeedFragment.onBookmarkMenu(this.fragment, (PageElement.Key) obj, (ThemedPopupMenu.Item) obj2);
      default:
        return AccountFeedFragment.onActionButtonClicked(this.fragment, (String) obj, (ActionButton) obj2);
    }
  }
}

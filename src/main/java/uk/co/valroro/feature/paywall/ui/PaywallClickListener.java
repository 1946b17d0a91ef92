/*
 * Routes a paywall screen's view clicks to one of four static PaywallFragment handlers, passing
 * along the clicked view: kind 0 closes, 1 restores, 2 opens terms, and any other value opens
 * privacy.
 */
package uk.co.valroro.feature.paywall.ui;

import android.view.View;

public final class PaywallClickListener implements View.OnClickListener {
  public final int kind;

  public final PaywallFragment fragment;

  public PaywallClickListener(PaywallFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View arg) {
    switch (kind) {
      case 0:
      PaywallFragment.onCloseClick(fragment, arg);
      return;
      case 1:
      PaywallFragment.onRestoreClick(fragment, arg);
      return;
      case 2:
      PaywallFragment.onTermsClick(fragment, arg);
      return;
      default:
      PaywallFragment.onPrivacyClick(fragment, arg);
      return;
    }
  }
}

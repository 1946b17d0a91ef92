/*
 * Works for a Fragment host in the same way as the activity variant. Kind 0 passes a Function1
 * callback to registerForFragment, and any other kind passes PaywallNavigation.Args to
 * launchFromFragment, each with the stored fragment and contract.
 */
package uk.co.valroro.feature.paywall.ui;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;

public final class PaywallNavigationFragmentFunction implements Function1<Object, Object> {
  public final int kind;

  public final PaywallActivity.Contract contract;

  public final Fragment fragment;

  public PaywallNavigationFragmentFunction(Fragment fragment,
      PaywallActivity.Contract contract, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.contract = contract;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
      return PaywallNavigationImpl.Factory.registerForFragment(fragment, contract, (Function1) arg);
      default:
      return PaywallNavigationImpl.Factory.launchFromFragment(fragment, contract, (PaywallNavigation.Args) arg);
    }
  }
}

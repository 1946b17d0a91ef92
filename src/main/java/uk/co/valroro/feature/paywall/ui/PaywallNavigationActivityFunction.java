/*
 * Binds a FragmentActivity and a PaywallActivity.Contract to one of two
 * PaywallNavigationImpl.Factory calls, so the caller supplies only the remaining argument. Kind 0
 * registers a result callback given as a Function1. Any other kind launches the paywall with
 * PaywallNavigation.Args.
 */
package uk.co.valroro.feature.paywall.ui;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

public final class PaywallNavigationActivityFunction implements Function1<Object, Object> {
  public final int kind;

  public final PaywallActivity.Contract contract;

  public final FragmentActivity activity;

  public PaywallNavigationActivityFunction(FragmentActivity activity,
      PaywallActivity.Contract contract, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.contract = contract;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
      return PaywallNavigationImpl.Factory.registerForActivity(activity, contract, (Function1) arg);
      default:
      return PaywallNavigationImpl.Factory.launchFromActivity(activity, contract, (PaywallNavigation.Args) arg);
    }
  }
}

/*
 * Forwards to one of two PaywallFragment handlers using the stored fragment. Kind 0 treats the
 * argument as a clicked Paywall.Plan, and any other kind treats it as a Boolean loading flag.
 */
package uk.co.valroro.feature.paywall.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.domain.Paywall;

public final class PaywallPlanFunction implements Function1<Object, Object> {
  public final int kind;

  public final PaywallFragment fragment;

  public PaywallPlanFunction(PaywallFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
      return PaywallFragment.onPlanClick((Paywall.Plan) arg, fragment);
      default:
      return PaywallFragment.onLoadingChanged(fragment, (java.lang.Boolean) arg);
    }
  }
}

/*
 * Adapts two static MultiTierPaywallContainer handlers to a Kotlin one-argument function, with the
 * container fixed at construction and the kind choosing the handler: kind 0 handles a link click
 * given as a String.
 */
package uk.co.valroro.feature.paywall.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.domain.Paywall;

public final class MultiTierPaywallFunction implements Function1<Object, Object> {
  public final int kind;

  public final MultiTierPaywallContainer container;

  public MultiTierPaywallFunction(MultiTierPaywallContainer container, int kind) {
    this.kind = kind;
    this.container = container;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
      return MultiTierPaywallContainer.onLinkClicked(container, (java.lang.String) arg);
      // Any kind other than 0, not only 1, lands here, so the argument must then be a Paywall.Plan
      // or the cast throws ClassCastException.
      default:
      return MultiTierPaywallContainer.onPlanSelected(container, (Paywall.Plan) arg);
    }
  }
}

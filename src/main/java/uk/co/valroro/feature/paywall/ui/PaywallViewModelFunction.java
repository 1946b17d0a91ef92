/*
 * Lets PaywallViewModel hand its static callbacks, each bound to one view model instance, to code
 * that expects a Kotlin one-argument function.
 */
package uk.co.valroro.feature.paywall.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.domain.Paywall;

public final class PaywallViewModelFunction implements Function1<Object, Object> {
  public final int kind;

  public final PaywallViewModel paywallViewModel;

  public PaywallViewModelFunction(PaywallViewModel paywallViewModel, int kind) {
    this.kind = kind;
    this.paywallViewModel = paywallViewModel;
  }

  @Override
  public final Object invoke(Object arg) {
    // Kinds 0 and 5 take a Throwable for load and purchase errors, 1 and 4 take a Boolean for the
    // loading and purchasing flags, 2 takes a PaywallUIEntity and 3 takes a Paywall. Any kind
    // above 4 or below 0 is treated as a purchase error.
    switch (kind) {
      case 0:
      return PaywallViewModel.onLoadError(paywallViewModel, (Throwable) arg);
      case 1:
      return PaywallViewModel.onLoadingChanged(paywallViewModel, (java.lang.Boolean) arg);
      case 2:
      return PaywallViewModel.onUiEntityChanged(paywallViewModel, (PaywallUIEntity) arg);
      case 3:
      return PaywallViewModel.onPaywallLoaded(paywallViewModel, (Paywall) arg);
      case 4:
      return PaywallViewModel.onPurchasingChanged(paywallViewModel, (java.lang.Boolean) arg);
      default:
      return PaywallViewModel.onPurchaseError(paywallViewModel, (Throwable) arg);
    }
  }
}

/*
 * Exposes two steps of a PaywallFragment plan dialog as a Kotlin function. The step is chosen by
 * the order of the constructor arguments, not by an explicit number.
 */
package uk.co.valroro.feature.paywall.ui;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.domain.Paywall;
import uk.co.valroro.lib.dialog.MessageDialogBuilder;

public final class PaywallPlanDialogFunction implements Function1<Object, Object> {
  public final int kind;

  public final Paywall.Plan plan;

  public final PaywallFragment fragment;

  /**
   * With the fragment first, the kind is 0 and invoke builds the plan dialog from the
   * MessageDialogBuilder it receives.
   */
  public PaywallPlanDialogFunction(PaywallFragment fragment, Paywall.Plan plan) {
    this.kind = 0;
    this.fragment = fragment;
    this.plan = plan;
  }

  /**
   * With the plan first, the kind is 1 and invoke handles confirmation with a DialogInterface, so
   * swapping the argument order changes which step runs.
   */
  public PaywallPlanDialogFunction(Paywall.Plan plan, PaywallFragment fragment) {
    this.kind = 1;
    this.plan = plan;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
      return PaywallFragment.buildPlanDialog(fragment, plan, (MessageDialogBuilder) arg);
      default:
      return PaywallFragment.onPlanDialogConfirmed(plan, fragment, (DialogInterface) arg);
    }
  }
}

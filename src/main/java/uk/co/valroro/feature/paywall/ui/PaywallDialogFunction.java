/*
 * Exposes two PaywallFragment message-dialog callbacks as a Kotlin function, with the fragment and
 * label fixed at construction and passed to both. Kind 0 handles dismissal with a DialogInterface,
 * and any other kind handles the dialog being shown with a Dialog.
 */
package uk.co.valroro.feature.paywall.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class PaywallDialogFunction implements Function1<Object, Object> {
  public final int kind;

  public final PaywallFragment fragment;

  public final String label;

  public PaywallDialogFunction(PaywallFragment fragment, String label, int kind) {
    this.kind = kind;
    this.fragment = fragment;
    this.label = label;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
      return PaywallFragment.onMessageDialogDismissed(fragment, label, (DialogInterface) arg);
      default:
      return PaywallFragment.onMessageDialogShown(fragment, label, (Dialog) arg);
    }
  }
}

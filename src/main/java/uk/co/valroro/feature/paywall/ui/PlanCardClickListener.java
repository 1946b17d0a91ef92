/*
 * Turns plan card clicks into calls on PlanCardAdapter.ViewHolder, passing the holder, the stored
 * callback and the clicked view. Kind 0 is a click on the card itself, and any other kind is a
 * click on its button.
 */
package uk.co.valroro.feature.paywall.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class PlanCardClickListener implements View.OnClickListener {
  public final int kind;

  public final PlanCardAdapter.ViewHolder vh;

  public final Function1 callback;

  public PlanCardClickListener(PlanCardAdapter.ViewHolder vh, Function1 callback, int kind) {
    this.kind = kind;
    this.vh = vh;
    this.callback = callback;
  }

  @Override
  public final void onClick(View arg) {
    switch (kind) {
      case 0:
      PlanCardAdapter.ViewHolder.onCardClicked((vh), (callback), arg);
      return;
      default:
      PlanCardAdapter.ViewHolder.onButtonClicked((vh), (callback), arg);
      return;
    }
  }
}

/*
 * Produces plan card text on demand from the view holder fixed at construction: kind 0 asks it to
 * create the title, and any other kind asks for the description.
 */
package uk.co.valroro.feature.paywall.ui;

import kotlin.jvm.functions.Function0;

public final class PlanCardSupplier implements Function0<Object> {
  public final int kind;

  public final PlanCardAdapter.ViewHolder vh;

  public PlanCardSupplier(PlanCardAdapter.ViewHolder vh, int kind) {
    this.kind = kind;
    this.vh = vh;
  }

  /**
   * Invokes the function.
   *
   * @return the result of the invocation
   */
  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
      return PlanCardAdapter.ViewHolder.createTitle((vh));
      default:
      return PlanCardAdapter.ViewHolder.createDescription((vh));
    }
  }
}

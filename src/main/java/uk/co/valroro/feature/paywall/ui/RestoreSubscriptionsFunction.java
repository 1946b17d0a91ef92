/*
 * Routes the outcome of a subscription restore to RestoreSubscriptionsAction.ViewModel with the
 * stored view model. Kind 0 passes a List to onRestored, and any other kind passes a Throwable to
 * onRestoreFailed.
 */
package uk.co.valroro.feature.paywall.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RestoreSubscriptionsFunction implements Function1<Object, Object> {
  public final int kind;

  public final RestoreSubscriptionsAction.ViewModel viewModel;

  public RestoreSubscriptionsFunction(RestoreSubscriptionsAction.ViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
      return RestoreSubscriptionsAction.ViewModel.onRestored(viewModel, (List) arg);
      default:
      return RestoreSubscriptionsAction.ViewModel.onRestoreFailed(viewModel, (Throwable) arg);
    }
  }
}

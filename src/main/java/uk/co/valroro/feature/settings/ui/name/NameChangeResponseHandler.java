/*
 * Success callback for the display-name request. It inspects the NameChangeResponse error pair and
 * either reports success or pushes an error update to updateState.
 */
package uk.co.valroro.feature.settings.ui.name;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.NameChangeResponse;

public final class NameChangeResponseHandler implements Function1 {
  public final ChangeNameDialogVM viewModel;

  public final String name;

  public NameChangeResponseHandler(ChangeNameDialogVM viewModelArg, String nameArg) {
    super();
    viewModel = viewModelArg;
    name = nameArg;
  }

  @Override
  public final Object invoke(Object receiver) {
    Pair pair = ((NameChangeResponse) receiver).getError();
    if (pair == null) {
      // The event carries the submitted name, not a value taken from the response.
      ChangeNameDialogViewEvent.NotifySuccess event = new ChangeNameDialogViewEvent.NotifySuccess(name);
      viewModel.sendEvent(event);
    } else {
      // The pair's two strings go into OnUpdate with a callback bound to the view model.
      ChangeNameDialogVM.OnUpdate update = new ChangeNameDialogVM.OnUpdate((String) pair.getFirst(), (String) pair.getSecond(), new ChangeNameUpdateCallback(viewModel, 0));
      viewModel.updateState.setValue(update);
    }
    return Unit.INSTANCE;
  }
}

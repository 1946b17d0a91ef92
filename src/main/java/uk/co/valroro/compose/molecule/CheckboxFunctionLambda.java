/*
 * Wraps a callback so that running it is routed through one of three helpers picked by kind: 0 and
 * 1 go to message-dialog helpers, and any other value goes to a checkbox helper.
 */
package uk.co.valroro.compose.molecule;

import kotlin.jvm.functions.Function0;

public final class CheckboxFunctionLambda implements Function0 {
  public final int kind;
  public final Function0 callback;

  public CheckboxFunctionLambda(int kind, Function0 callback) {

    this.kind = kind;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    switch (kind) {

      case 0:
        return AlertDialogKt$MessageDialog$4.runCallback(this.callback);
      case 1:
        return AlertDialogKt$MessageDialog$5.runCallback(this.callback);
      default:
        return CheckboxesKt.invokeUnit(this.callback);
    }
  }


}

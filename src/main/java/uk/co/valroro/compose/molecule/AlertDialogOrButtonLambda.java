/*
 * Captures the full argument set of one of two composable calls, an alert dialog or a livestream
 * icon button, and replays it when invoked with a Composer and an int. Each constructor fixes arg
 * and spreads its arguments over the same generic Object fields, and the private invoke casts them
 * back by arg, so a field's type depends on which constructor ran. The ints senary and septenary,
 * followed by the invocation's Composer and int, are passed through unchanged after the captured
 * values.
 */
package uk.co.valroro.compose.molecule;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.ui.compose.Component;
import uk.co.valroro.feature.livestream.ui.compose.HighlightButtonColors;
import uk.co.valroro.feature.livestream.ui.compose.HighlightImageTintColors;
import uk.co.valroro.feature.livestream.ui.compose.LivestreamButtonsKt;

public final class AlertDialogOrButtonLambda implements Function2 {
  /**
   * Set to 0 by the dialog constructor and 1 by the button one. Any value other than 0 takes the
   * button branch.
   */
  public final int arg;
  public final Modifier modifier;
  public final Object tertiary;
  public final Object quaternary;
  public final Object quinary;
  public final Object primary;
  public final Object secondary;
  public final Object defaults;
  public final Object flags;
  public final int senary;
  public final int septenary;

  /**
   * function0 is stored in tertiary and function2 in quaternary, while modifier has its own field.
   * The private invoke reads them back with the same mapping, so the constructor and the dialog
   * branch must change together.
   */
  public AlertDialogOrButtonLambda(Function0 function0,
      Function2 function2,
      Modifier modifier,
      Function2 function22,
      Function2 function23,
      Function2 function24,
      Function2 function25,
      DialogProperties dialogProperties,
      int i,
      int i2) {
    this.arg = 0;
    this.tertiary = function0;
    this.quaternary = function2;
    this.modifier = modifier;
    this.quinary = function22;
    this.primary = function23;
    this.secondary = function24;
    this.defaults = function25;
    this.flags = dialogProperties;
    this.senary = i;
    this.septenary = i2;
  }

  /**
   * Despite their names, defaults holds a String and flags holds a Function1 here, and the button
   * branch casts them back to those types.
   */
  public AlertDialogOrButtonLambda(Modifier modifier,
      Component tertiary,
      Painter painter,
      Painter painter2,
      HighlightButtonColors colors,
      HighlightImageTintColors colors1,
      String string,
      Function1 function1,
      int i,
      int i2) {
    this.arg = 1;
    this.modifier = modifier;
    this.tertiary = tertiary;
    this.quaternary = painter;
    this.quinary = painter2;
    this.primary = colors;
    this.secondary = colors1;
    this.defaults = string;
    this.flags = function1;
    this.senary = i;
    this.septenary = i2;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.arg) {
    case 0:
      return invoke((Composer) obj, ((Number) obj2).intValue());
    default:
      return invoke((Composer) obj, ((Number) obj2).intValue());
    }
  }

  /**
   * Casts happen only on the chosen branch, so a wrong type in a field shows up as a
   * ClassCastException when the lambda is invoked, not when it is constructed.
   */
  private final Object invoke(Composer composer, int i) {
    switch (this.arg) {
    case 0: {
      Function0 function0 = (Function0) this.tertiary;
      Function2 function2 = (Function2) this.quaternary;
      Modifier modifier = this.modifier;
      Function2 function22 = (Function2) this.quinary;
      Function2 function23 = (Function2) this.primary;
      Function2 function24 = (Function2) this.secondary;
      Function2 function25 = (Function2) this.defaults;
      DialogProperties dialogProperties = (DialogProperties) this.flags;
      int i2 = this.senary;
      int i3 = this.septenary;
      return AlertDialogKt.alertDialog(function0, function2, modifier, function22,
          function23,
          function24, function25, dialogProperties, i2, i3, composer, i);
    }
    default: {
      Component state = (Component) this.tertiary;
      Painter painter = (Painter) this.quaternary;
      Painter painter2 = (Painter) this.quinary;
      HighlightButtonColors colors = (HighlightButtonColors) this.primary;
      HighlightImageTintColors colors1 = (HighlightImageTintColors) this.secondary;
      String string = (String) this.defaults;
      Function1 function1 = (Function1) this.flags;
      int i2 = this.senary;
      int i3 = this.septenary;
      return LivestreamButtonsKt.invokeIconButtonCore(this.modifier, state, painter, painter2,
          colors, colors1, string, function1, i2, i3, composer, i);
    }
    }
  }
}

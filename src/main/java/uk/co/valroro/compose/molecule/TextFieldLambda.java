/*
 * Captures the arguments of either a labelled checkbox (arg 0) or a comment text field (arg 1) and
 * calls it with a Composer and an int when invoked. Two fields are shared between the cases with
 * different types: focusOrColors holds CheckboxColors or a FocusRequester, and
 * interactionOrCallback holds a MutableInteractionSource or a Function1. The private invoke casts
 * them back according to arg.
 */
package uk.co.valroro.compose.molecule;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.ui.compose.LivestreamTextFieldKt;

public final class TextFieldLambda implements Function2 {
  public final int arg;
  public final Modifier modifier;
  public final Object focusOrColors;
  public final String label;
  public final boolean enabled;
  public final boolean readOnly;
  public final Function1 onValueChange;
  public final Object interactionOrCallback;
  public final int flags;
  public final int defaults;

  /**
   * The CheckboxColors and the MutableInteractionSource go into the shared Object fields, so only
   * the arg 0 branch may read them as those types.
   */
  public TextFieldLambda(boolean enabled,
      String label,
      Modifier modifier,
      CheckboxColors checkboxColors,
      Function1 function1,
      boolean readOnly,
      MutableInteractionSource interactionSource,
      int flags,
      int defaults) {
    this.arg = 0;
    this.enabled = enabled;
    this.label = label;
    this.modifier = modifier;
    this.focusOrColors = checkboxColors;
    this.onValueChange = function1;
    this.readOnly = readOnly;
    this.interactionOrCallback = interactionSource;
    this.flags = flags;
    this.defaults = defaults;
  }


  /**
   * Fixes arg to 1. onKeyEvent is kept in interactionOrCallback, and the default branch passes it
   * as the last function argument.
   */
  public TextFieldLambda(Modifier modifier, FocusRequester focusRequester, String string,
      boolean enabled,
      boolean readOnly, Function1 onValueChanged,
      Function1 onKeyEvent, int flags, int defaults) {
    this.arg = 1;
    this.modifier = modifier;
    this.focusOrColors = focusRequester;
    this.label = string;
    this.enabled = enabled;
    this.readOnly = readOnly;
    this.onValueChange = onValueChanged;
    this.interactionOrCallback = onKeyEvent;
    this.flags = flags;
    this.defaults = defaults;

  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (arg) {
      case 0:
        return invoke((Composer) obj, ((Number) obj2).intValue());
      default:
        return invoke((Composer) obj, ((Number) obj2).intValue());
    }
  }

  private final Object invoke(Composer composer, int i) {
    switch (arg) {
      case 0:
        return CheckboxesKt.labeledCheckbox(enabled, label,
            modifier,
            (CheckboxColors) focusOrColors, onValueChange, readOnly,
            (MutableInteractionSource) interactionOrCallback,
            flags, defaults, composer, i);
      // Any arg other than 0 lands here, so the label field supplies the text field's string.
      default:
        return LivestreamTextFieldKt.commentTextField(modifier, (FocusRequester) focusOrColors,
            label, enabled,
            readOnly, onValueChange, (Function1) interactionOrCallback, flags, defaults, composer,
            i);

    }
  }

}
